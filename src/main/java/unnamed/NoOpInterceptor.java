package unnamed;

import android.content.Context;

/**
 * 不阻止
 *
 */
public class NoOpInterceptor extends AdInterceptorBase {


    @Override
    public boolean handleCommand(Context context, String feedUrl) {
        return false;
    }
}
