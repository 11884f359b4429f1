package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Messages of the ad SDK that the user sees.
 */
public class DebugLogger {

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
