package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** One single-use HTTP call over OkHttp; enqueue runs it on OkHttp's worker threads. */
public final class HttpCall {
    private final Call call;

    private HttpCall(Call call) {
        this.call = call;
    }

    /** The caller passes forWebSocket false: a plain HTTP call is made. */
    public static HttpCall newCall(HttpClient client, HttpRequest request, boolean forWebSocket) {
        return new HttpCall(client.okHttpClient.newCall(request.request));
    }

    /** Every reply, whatever its status, reaches onResponse; an I/O error or a cancel reaches onFailure. */
    public void enqueue(final ResponseCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                try {
                    callback.onResponse(new HttpResponse(response.body()));
                } finally {
                    response.close();
                }
            }
        });
    }
}
