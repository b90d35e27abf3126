/*
 * Wraps an OkHttpClient so the rest of the app sets up HTTP through its own types.
 * HttpClientBuilder collects timeouts on an OkHttpClient.Builder, and build() passes the finished
 * client to the private constructor. The public constructor keeps OkHttp's own settings. The
 * package-private okHttpClient field is how RetrofitClient reaches the underlying client.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The HTTP client of the app, over OkHttp. */
public final class HttpClient {
    /** Read and write timeouts are given only a unit; this is their amount. */
    private static final long DEFAULT_TIMEOUT = 60;
    final OkHttpClient okHttpClient;

    public HttpClient() {
        this(new OkHttpClient());
    }

    private HttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public static final class HttpClientBuilder {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public HttpClientBuilder connectTimeout(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public HttpClientBuilder readTimeout(TimeUnit unit) {
            // For example, readTimeout(TimeUnit.SECONDS) gives a 60-second read timeout.
            builder.readTimeout(DEFAULT_TIMEOUT, unit);
            return this;
        }

        public HttpClientBuilder writeTimeout(TimeUnit unit) {
            builder.writeTimeout(DEFAULT_TIMEOUT, unit);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(builder.build());
        }
    }
}
