/*
 * Immutable holder of a single retry count, set at construction.
 */
package unnamed;

/** How often a failed load is retried; -1 means the default count. */
public final class RetryPolicy {

    public final int minRetryCount;

    public RetryPolicy(int minRetryCount) {
        this.minRetryCount = minRetryCount;
    }
}
