package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.net.BaseNetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * What an OkHttp NetRequest is made of: the request's parts, plus headers of its own that the
 * Authorization header carries as well.
 */
public class RequestParams extends BaseNetRequest.RequestBuilder {

    public final Map<String, String> headers = new HashMap<>();

    public RequestParams(Context context) {
        super(context);
    }
}
