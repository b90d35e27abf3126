package unnamed;

/**
 * Outcome of an image load, called on the main thread. Returning false leaves the result to the
 * loader (not consumed).
 */
public interface ImageLoadListener<T> {

    boolean onLoadFailed();

    boolean onResourceReady();
}
