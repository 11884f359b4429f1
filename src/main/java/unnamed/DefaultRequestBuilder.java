/*
 * Collects an HTTP method, a URL, headers and parameters through chained calls, then wraps them in
 * a RequestSpec and hands it to the NetworkCore singleton. send uses sendRequest and passes caller
 * options; execute uses executeRequest without them.
 */
package unnamed;

import com.obraren.tool.network.core.NetworkCore;
import com.obraren.tool.network.core.RequestOptions;
import com.obraren.tool.network.response.IResponse;

import java.util.HashMap;

/**
 * If neither get nor post is called, method stays 0 and url stays null when the spec is built.
 */
public class DefaultRequestBuilder implements Requestable, RequestBuilder {
    private String url;
    private int method;
    private HashMap<String, Object> params;
    private HashMap<String, String> headers;

    private void setMethodAndUrl(int method, String url) {
        this.method = method;
        this.url = url;
    }

    @Override
    public RequestBuilder addHeader(String name, String value) {
        // The map is created on first use, so a request with no headers passes null rather than an
        // empty map.
        if (headers == null) {
            headers = new HashMap<>();
        }
        // Adding the same name again replaces the earlier value.
        headers.put(name, value);
        return this;
    }

    @Override
    public RequestBuilder get(String url) {
        // get and post each overwrite both method and url, so the later call wins.
        setMethodAndUrl(RequestSpec.GET, url);
        return this;
    }

    @Override
    public <T> ApiCall send(RequestOptions options, IResponse<T> callback) {
        RequestSpec spec = new RequestSpec(method, url, headers, params);
        return NetworkCore.getInstance().sendRequest(options, spec, callback);
    }

    @Override
    public RequestBuilder addParam(String name, Object value) {
        // Same lazy creation as headers: with no parameters added, the spec receives null.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(name, value);
        return this;
    }

    @Override
    public <T> ApiCall execute(IResponse<T> callback) {
        RequestSpec spec = new RequestSpec(method, url, headers, params);
        return NetworkCore.getInstance().executeRequest(spec, callback);
    }

    @Override
    public RequestBuilder post(String url) {
        setMethodAndUrl(RequestSpec.POST, url);
        return this;
    }
}
