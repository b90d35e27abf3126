/*
 * Wraps an OkHttp Request built from an HttpUrl. The builder sets no method, so OkHttp's default
 * GET is used, and OkHttp's build() fails if url() was never called.
 */
package unnamed;

import okhttp3.Request;

/** A GET request for one URL, over OkHttp's. */
public final class HttpRequest {
    final Request request;

    private HttpRequest(Request request) {
        this.request = request;
    }

    public static final class HttpRequestBuilder {
        private final Request.Builder builder = new Request.Builder();

        public HttpRequestBuilder url(HttpUrl url) {
            builder.url(url.url);
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(builder.build());
        }
    }
}
