/*
 * Carries one request's method code, URL, headers and parameters as final fields fixed at
 * construction.
 */
package unnamed;

import java.util.HashMap;

/**
 * One request: method (1 GET, 2 POST), URL, headers and parameters.
 */
public class RequestSpec {

    public static final int GET = 1;
    public static final int POST = 2;

    public final int method;
    public final String url;
    public final HashMap<String, String> headers;
    public final HashMap<String, Object> params;

    /**
     * The maps are kept, not copied, so later changes to them show through.
     */
    public RequestSpec(int method, String url, HashMap<String, String> headers, HashMap<String, Object> params) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.params = params;
    }
}
