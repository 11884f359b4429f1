/*
 * Rewrites the JSON Authorization header of each outgoing OkHttp request and, when debug logging
 * is on, logs the request and its response. intercept parses the header, builds a replacement
 * request when the header carries signatureD, and forwards it down the chain. It then calls
 * logRequest and logResponse, which read bodies through Okio buffers so the data still reaches the
 * caller. The log always describes the request as the caller built it, not the rewritten one.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.obraren.content.ContentLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoggingInterceptor implements Interceptor {


    /**
     * Returns before any body is serialized when debug logging is off.
     */
    private void logRequest(Request request) {
        if (!ContentLog.isDebug()) {
            return;
        }

        HttpUrl url = request.url();
        String authorization = request.header("Authorization");
        String method = request.method();
        String requestData = readRequestBody(request.body());

        String msg = " \n============================\n" +
                "     发起请求\n" +
                "     Method:" + method + "\n" +
                " RequestUrl:" + url + "\n" +
                "     Hearer:" + authorization + "\n" +
                "RequestData:" + requestData + "\n" +
                "============================";
        ContentLog.d("NetRequest_OkHttp", msg);
    }

    private String readResponseBody(final @Nullable ResponseBody responseBody) {
        if (responseBody == null) {
            return "";
        }
        BufferedSource source = responseBody.source();
        // An unknown length of -1, as with a chunked body, still differs from 0, so such bodies
        // are logged; only a declared length of 0 yields an empty string.
        long contentLength = responseBody.contentLength();
        try {
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (IOException ignored) {

        }
        // getBuffer exposes the bytes already buffered from the source without consuming them.
        Buffer buffer = source.getBuffer();
        Charset charset = null;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            // charset(UTF_8) falls back to UTF-8 when the media type names none, so charset stays
            // null only when there is no content type.
            charset = contentType.charset(StandardCharsets.UTF_8);
        }
        if (contentLength != 0) {
            //读取副本，不消耗原始响应数据
            Buffer readBuffer = buffer.clone();
            return readBuffer.readString(charset == null ? StandardCharsets.UTF_8 : charset);
        }
        return "";
    }

    /**
     * 读取RequestBody内容
     */
    private String readRequestBody(final @Nullable RequestBody requestBody) {
        if (requestBody == null) {
            return "";
        }
        // Writes the body into a fresh buffer instead of consuming the body itself, so the same
        // body can still be written to the network.
        Buffer buffer = new Buffer();
        Charset charset = null;
        try {
            requestBody.writeTo(buffer);

        } catch (IOException e) {
            // On failure the buffer keeps whatever was written before the error, and that partial
            // text is returned.
            ContentLog.e("NetRequest_OkHttp", e);
        }
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(StandardCharsets.UTF_8);
        }
        return buffer.readString(charset == null ? StandardCharsets.UTF_8 : charset);
    }


    private void logResponse(Request request, Response response) {
        if (!ContentLog.isDebug()) {
            return;
        }

        HttpUrl url = request.url();
        String authorization = request.header("Authorization");
        String method = request.method();
        // Serializes the original request body a second time through writeTo, as logRequest
        // already did.
        String requestData = readRequestBody(request.body());
        ResponseBody body = response.body();
        String responseBody = readResponseBody(body);


        String msg = " \n============================\n" +
                "     请求结果\n" +
                "     Method:" + method + "\n" +
                " RequestUrl:" + url + "\n" +
                "     Hearer:" + authorization + "\n" +
                "RequestData:" + requestData + "\n" +
                "   Response:" + responseBody + "\n" +
                "============================";
        ContentLog.d("NetRequest_OkHttp", msg);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Headers headers = request.headers();
        String headerStr = headers.get("Authorization");
        Request newReq = null;
        try {
            // A missing or empty header is parsed as an empty JSON object, which has no
            // signatureD, so the request passes unchanged.
            if (headerStr == null || headerStr.isEmpty()) {
                headerStr = "{}";
            }
            JSONObject jsonObject = new JSONObject(headerStr);
            if (jsonObject.has("signatureD")) {
                //存在signatureD时，去除deviceId
                jsonObject.remove("deviceId");
                // set replaces every existing Authorization value with the reduced JSON text, and
                // all other headers are copied as they were.
                Headers newHeader = headers.newBuilder()
                        .set("Authorization", jsonObject.toString())
                        .build();
                newReq = request.newBuilder()
                        .headers(newHeader)
                        .build();
            }
        } catch (JSONException e) {
            // A header that is not JSON is only logged, and the request falls through to be sent
            // as it came.
            ContentLog.e("NetRequest_OkHttp", e);
        }
        if (newReq == null) {
            newReq = request;
        }

        // Logs the original request, so the logged Authorization still contains deviceId even when
        // the header actually sent does not.
        logRequest(request);

        Response response = chain.proceed(newReq);
        // The response body stays readable after logging because readResponseBody reads only a
        // clone of the buffered bytes.
        logResponse(request, response);
        return response;
    }

}
