package unnamed;

import android.content.Context;

/**
 * A handler of the ad SDK's launch commands (JSON text). It answers true where it took the command,
 * false where the command is not its own.
 */
public abstract class AdInterceptorBase {

    public abstract boolean handleCommand(Context context, String command);
}
