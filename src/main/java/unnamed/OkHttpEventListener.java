/*
 * Reports the lifecycle stages of each OkHttp call to TaskRegistry, keyed by the request URL.
 * These stages are the start and end of the call, DNS, connect, TLS, headers and bodies.
 * createFactory gives OkHttp a new listener for every call, which matters because each instance
 * keeps its call's URL in currentUrl. callStart has to run first, because it records and registers
 * the URL that every later event reuses, and currentUrl is null until then. Connection failures
 * and the acquiring and releasing of connections are received but not reported.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpEventListener extends EventListener {
    /**
     * Set in callStart; concurrent calls to the same URL report under the same key.
     */
    private String currentUrl;

    public static Factory createFactory() {
        // A new instance for each call stops one call's URL from being overwritten by another's.
        return new Factory() {
            @Override
            public EventListener create(Call call) {
                return new OkHttpEventListener();
            }
        };
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        TaskRegistry.callEnd(currentUrl);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        TaskRegistry.callFailed(currentUrl);
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        // The URL comes from the original request, so events after any redirect are still reported
        // under the first URL.
        currentUrl = call.request().url().toString();
        // Registered once per call, before any stage event is reported for this URL.
        TaskRegistry.register(currentUrl);
        TaskRegistry.callStart(currentUrl);

    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        TaskRegistry.connectEnd(currentUrl);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);

    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        TaskRegistry.connectStart(currentUrl);

    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);

    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);

    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        TaskRegistry.dnsEnd(currentUrl);

    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        TaskRegistry.dnsStart(currentUrl);

    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        TaskRegistry.requestBodyEnd(currentUrl);

    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        TaskRegistry.requestBodyStart(currentUrl);

    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        TaskRegistry.requestHeadersEnd(currentUrl);

    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        TaskRegistry.requestHeadersStart(currentUrl);


    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        TaskRegistry.responseBodyEnd(currentUrl);

    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        TaskRegistry.responseBodyStart(currentUrl);

    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        TaskRegistry.responseHeadersEnd(currentUrl);

    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        TaskRegistry.responseHeadersStart(currentUrl);

    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        TaskRegistry.secureConnectEnd(currentUrl);

    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        TaskRegistry.secureConnectStart(currentUrl);

    }
}
