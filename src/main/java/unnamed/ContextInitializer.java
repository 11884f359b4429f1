package unnamed;

import android.content.Context;

/**
 * Keeps the application context that the SDK's singletons share.
 */
public class ContextInitializer {

    private static Context appContext;

    public static synchronized void init(Context context) {
        appContext = AppContextUtils.getApplicationContext(context);
    }

    public static synchronized Context getContext() {
        return appContext;
    }
}
