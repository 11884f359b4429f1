/*
 * Chains a request's method, URL, headers and parameters; Requestable's methods then send it.
 */
package unnamed;

/**
 * Builds a tool-SDK request.
 */
public interface RequestBuilder extends Requestable {

    RequestBuilder get(String url);

    RequestBuilder post(String url);

    RequestBuilder addHeader(String name, String value);

    RequestBuilder addParam(String name, Object value);
}
