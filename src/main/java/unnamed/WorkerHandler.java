package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The SDK's worker: 101 marks it started, 102 is the delayed check that flushes what was collected.
 */
class WorkerHandler extends Handler {

    private final SdkAppContext context;

    WorkerHandler(SdkAppContext context, Looper looper) {
        super(looper);
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 101) {
            context.markStarted();
        } else if (msg.what == 102 && context.isStarted()) {
            context.flush();
        }
    }
}
