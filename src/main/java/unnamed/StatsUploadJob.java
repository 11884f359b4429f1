/*
 * Runnable that takes the manager's pending statistics payload, packs it into bytes with the
 * Thrift classes it imports, and sends them on the push helper's connection.
 */
package unnamed;

import com.xiaomi.push.thrift.c_2;

import org.apache.thrift.f;
import org.apache.thrift.protocol.k;
import org.apache.thrift.transport.b_2;

/**
 * Sends the pending statistics events, packed, on the push service's connection.
 */
class StatsUploadJob implements Runnable {

    private final StatsDotManager manager;

    StatsUploadJob(StatsDotManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        c_2 payload = manager.buildPendingPayload();
        com.xiaomi.smack.u14dc connection = StatsDotManager.getPushHelper().connection;
        // Nothing is packed unless there is both a payload and a connection.
        if (payload == null || connection == null) {
            return;
        }
        b_2 transport = new b_2(750);
        try {
            payload.b(new k.a_2().a(transport));
        } catch (f e) {
            // A packing failure is logged and the batch is not sent.
            PushLog.info("stats not packed: " + e.getMessage());
            return;
        }
        connection.send(transport.toByteArray());
    }
}
