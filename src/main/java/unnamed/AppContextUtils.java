package unnamed;

import android.content.Context;

/**
 * Context helpers.
 */
public class AppContextUtils {

    /**
     * The application's context, or the context itself where it has none.
     */
    public static Context getApplicationContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
