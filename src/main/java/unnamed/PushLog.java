/*
 * Writes the push SDK's info lines to Logcat under the tag XMPush.
 */
package unnamed;

import android.util.Log;

/**
 * The push SDK's log.
 */
public class PushLog {

    private static final String TAG = "XMPush";

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
