package unnamed;

/** An absolute http or https URL, over OkHttp's. */
public final class HttpUrl {
    final okhttp3.HttpUrl url;

    private HttpUrl(okhttp3.HttpUrl url) {
        this.url = url;
    }

    /** Parses an absolute http(s) URL; throws IllegalArgumentException for anything else. */
    public static HttpUrl e(String url) {
        return new HttpUrl(okhttp3.HttpUrl.get(url));
    }
}
