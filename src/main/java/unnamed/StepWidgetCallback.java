package unnamed;

/**
 * Hears StepWidgetPresenter's today's steps, or that it gave up fetching them.
 */
public interface StepWidgetCallback {

    void onStepsLoaded(Integer steps);

    void onGiveUp();
}
