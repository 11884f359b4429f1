package unnamed;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;

import java.io.IOException;

/**
 * An OkHttp failure as the VolleyError that the ad SDK's listeners take.
 */
public class VolleyErrorConverter {

    public static VolleyError toVolleyError(Exception e) {
        if (e instanceof VolleyError) {
            return (VolleyError) e;
        }
        if (e instanceof IOException) {
            return new NetworkError(e);
        }
        return new ParseError(e);
    }
}
