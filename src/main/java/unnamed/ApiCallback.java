package unnamed;

/**
 * Receives the outcome of an {@link ApiCall}, always on the main thread. A cancelled call reaches
 * onFailure too, where {@link ApiCall#isCanceled()} tells it apart.
 */
public interface ApiCallback<T> {
    void onResponse(ApiResponse<T> response);

    void onFailure(ApiCall<T> call, Throwable t);
}
