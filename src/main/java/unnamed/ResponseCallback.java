package unnamed;

import java.io.IOException;

/** Receives the outcome of an {@link HttpCall}, on OkHttp's worker thread. */
public interface ResponseCallback {
    void onFailure(IOException e);

    void onResponse(HttpResponse response) throws IOException;
}
