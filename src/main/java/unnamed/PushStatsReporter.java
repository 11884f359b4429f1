/*
 * Turns the result of one binding attempt into a stats dot. registerListener must run first: it
 * registers with the manager through ঢ and captures the connection from service.ᴃ(). ᓜ records the
 * first state change that leaves binding and posts a BindStatsJob to the service. reportBindStats
 * unregisters and, if a change was recorded, builds a dot from the resulting state and adds it to
 * StatsDotManager.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.service.ap;
import com.xiaomi.push.thrift.a_2;
import com.xiaomi.push.thrift.b_2;

class PushStatsReporter implements ap.u4bf.u14dc {
    private boolean awaitingBind;

    private ap.c_2 currentState;

    private com.xiaomi.smack.u14dc connection;

    private ap.u4bf manager;

    private int reason;

    private XMPushService service;

    PushStatsReporter(XMPushService service, ap.u4bf manager) {
        awaitingBind = false;
        this.service = service;
        currentState = ap.c_2.binding;
        this.manager = manager;
    }

    private void removeListener() {
        manager.ᕠ(this);
    }

    final void reportBindStats() {
        removeListener();
        if (!awaitingBind) {
            return;
        }
        // A recorded reason of 11 produces no dot.
        if (reason == 11) {
            return;
        }
        b_2 dot = StatsDotManager.getInstance().createDot();
        a_2 code;
        switch (currentState) {
            case unbind: {
                code = a_2.BIND_TCP_READ_TIMEOUT;
                // For unbind, reason 17 keeps BIND_TCP_READ_TIMEOUT, 21 switches to BIND_TIMEOUT,
                // and any other reason is mapped from the push helper's last exception.
                if (reason == 17) {
                    dot.b = code.a();
                } else if (reason == 21) {
                    code = a_2.BIND_TIMEOUT;
                    dot.b = code.a();
                } else {
                    try {
                        ErrorCodeMapper.Mapping mapping = ErrorCodeMapper.map(StatsDotManager.getPushHelper().getLastException());
                        dot.b = mapping.code.a();
                        dot.c(mapping.reason);
                    } catch (NullPointerException e) {
                        // If mapping throws a NullPointerException, the dot is dropped and nothing
                        // is reported.
                        dot = null;
                    }
                }
                break;
            }
            case binded: {
                code = a_2.BIND_SUCCESS;
                dot.b = code.a();
                break;
            }
            // Other states leave the dot without a result code, but it is still filled and added
            // below.
            default: {

            }
        }
        if (dot != null) {
            // Relies on the connection captured in registerListener.
            dot.b(connection.ㄵ());
            dot.d(manager.ҿ);
            dot.c = 1;
            try {
                // A non-numeric value from manager.ཟ is skipped, and the dot is still added.
                dot.a((byte) Integer.parseInt(manager.ཟ));
            } catch (NumberFormatException ignored) {
            }
            StatsDotManager.getInstance().addDot(dot);
        }
    }

    void registerListener() {
        manager.ঢ(this);
        connection = service.ᴃ();
    }

    @Override
    public void ᓜ(ap.c_2 oldState, ap.c_2 newState, int reason) {
        // Only the first transition out of binding is recorded; later calls keep it but still post
        // a job.
        if ((!awaitingBind) && (oldState == ap.c_2.binding)) {
            currentState = newState;
            this.reason = reason;
            awaitingBind = true;
        }
        service.ᕠ(new BindStatsJob(this, 4));
    }
}
