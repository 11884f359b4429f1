package unnamed;

/**
 * A part of a screen that follows the screen's life.
 */
public interface LifecycleComponent {

    void pause();

    void resume();

    void destroy();
}
