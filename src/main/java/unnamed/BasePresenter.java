/*
 * Base of a presenter bound to one context and one view of type V. Subclasses implement pause,
 * resume and destroy, and onDestroy is the entry point for teardown.
 */
package unnamed;

import android.content.Context;

/**
 * The logic behind a screen, which follows the screen's life.
 */
public abstract class BasePresenter<V> {

    protected final Context context;
    protected final V view;
    protected boolean isDestroyed;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();

    public void onDestroy() {
        // The flag is set before destroy runs, so code reached from destroy already sees the
        // presenter as destroyed.
        isDestroyed = true;
        destroy();
    }
}
