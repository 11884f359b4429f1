package unnamed;

import okhttp3.OkHttpClient;

/**
 * The OkHttp client of NetRequest, which logs each request with the Authorization header that it sends.
 */
public class HttpClientProvider {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new LoggingInterceptor())
            .build();

    public static OkHttpClient instance() {
        return client;
    }
}
