package unnamed;

import okhttp3.ResponseBody;

/** The reply to an {@link HttpCall}; body can be read until the callback returns, then it is closed. */
public final class HttpResponse {
    public final ResponseBody body;

    HttpResponse(ResponseBody body) {
        this.body = body;
    }
}
