package unnamed;

/** A reply of the API; body is null when the server answered with an error status or no parsable body. */
public final class ApiResponse<T> {
    public final T body;

    ApiResponse(T body) {
        this.body = body;
    }
}
