/*
 * Forwards each message delivered to this handler to the target's handleMessage on this handler's
 * thread, printing and dropping any exception it throws.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * 转发消息给目标Handler，并捕获处理过程中的异常
 */
public class SafeHandler extends Handler {

    private Handler target;

    public SafeHandler(Handler target) {
        this.target = target;
    }
    @Override
    public void handleMessage(Message msg) {
        try {
            target.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
