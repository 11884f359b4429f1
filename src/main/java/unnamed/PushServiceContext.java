package unnamed;

import android.content.Context;

import com.xiaomi.push.service.XMPushService;

/**
 * What the push statistics take from the push service: its context and its connection.
 */
public class PushServiceContext {

    public final Context context;
    public final com.xiaomi.smack.u14dc connection;

    public PushServiceContext(XMPushService service) {
        this.context = service;
        this.connection = service.ᴃ();
    }

    /**
     * The error that closed the connection, or null.
     */
    public Exception getLastException() {
        return connection == null ? null : connection.getError();
    }
}
