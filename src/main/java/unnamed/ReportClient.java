/*
 * Sends one HTTP request to the push/device path under ApiUrls and returns the answer body as
 * text. getInstance lazily makes the single shared client. request builds the query, writes an
 * optional UTF-8 JSON body, and reads either the success stream or the error stream.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.obraren.tool.network.ApiUrls;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends the device report to the app's server, at its push/device path.
 */
public class ReportClient {

    private static final String PATH = "push/device";

    private static ReportClient instance;

    private ReportClient() {
    }

    /**
     * The context is not used; the lock makes concurrent first calls share one instance.
     */
    public static synchronized ReportClient getInstance(Context context) {
        if (instance == null) {
            instance = new ReportClient();
        }
        return instance;
    }

    /**
     * Sends a JSON body with the query parameters, if any, and returns the answer, or null when the
     * request fails.
     */
    public String request(String method, Map<String, String> params, String body) {
        Uri.Builder uri = Uri.parse(ApiUrls.url(PATH)).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                uri.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Output is enabled only when there is a body, since getOutputStream needs it; a null
            // body, as for a GET, sends no payload.
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // A status of 400 or more reads the error stream, so a 404 still returns the server's
            // text rather than null; a missing stream gives an empty string.
            try (InputStream in = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream()) {
                return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            PushLog.info("report failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
