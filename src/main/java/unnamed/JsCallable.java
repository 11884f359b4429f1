package unnamed;

/**
 * A web page that can be answered: each call runs the page's answer function with the arguments.
 */
public interface JsCallable {

    void call(Object... args);
}
