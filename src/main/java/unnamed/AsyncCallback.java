/*
 * Receives the outcome of an asynchronous call: a result when it succeeds, or the error that ended
 * it.
 */
package unnamed;

/** Told how an asynchronous call ended. */
public interface AsyncCallback {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
