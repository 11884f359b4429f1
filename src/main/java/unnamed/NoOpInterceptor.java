package unnamed;

import android.content.Context;

/**
 * 不阻止
 *
 */
public class NoOpInterceptor extends AdInterceptorBase {


    @Override
    public boolean isBlocked(Context context, String feedUrl) {
        return false;
    }
}
