package unnamed;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** One single-use API call over Retrofit; enqueue runs it off the main thread and answers on it. */
public final class ApiCall<T> {
    private static final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Call<T> call;

    ApiCall(Call<T> call) {
        this.call = call;
    }

    public void enqueue(final ApiCallback<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, final Response<T> response) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(new ApiResponse<>(response.isSuccessful() ? response.body() : null));
                    }
                });
            }

            @Override
            public void onFailure(Call<T> c, final Throwable t) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(ApiCall.this, t);
                    }
                });
            }
        });
    }

    /** A cancelled call still reaches onFailure; on a finished call this does nothing. */
    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }
}
