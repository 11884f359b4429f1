package unnamed;

import com.xiaomi.push.thrift.a_2;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Turns the error that closed a push connection into a statistics event type and a reason.
 */
public class ErrorCodeMapper {

    public static Mapping map(Exception e) {
        String reason = e.getClass().getSimpleName() + ": " + e.getMessage();
        a_2 code;
        if (e instanceof SocketTimeoutException) {
            code = a_2.BIND_TCP_READ_TIMEOUT;
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            code = a_2.BIND_TCP_CONNECT_FAIL;
        } else if (e instanceof IOException) {
            code = a_2.BIND_TCP_ERR;
        } else {
            code = a_2.BIND_XMPP_ERR;
        }
        return new Mapping(code, reason);
    }

    /**
     * An event type and its reason.
     */
    public static class Mapping {
        public final a_2 code;
        public final String reason;

        Mapping(a_2 code, String reason) {
            this.code = code;
            this.reason = reason;
        }
    }
}
