/*
 * One process-wide registry that maps an integer id to a cached thread pool. computeIfAbsent on
 * the ConcurrentHashMap creates a pool at most once per id, even when threads race. Every later
 * call with that id gets the same executor.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The shared thread pools, one per id, each made on first use. */
public final class ThreadPools {
    private static final ThreadPools INSTANCE = new ThreadPools();

    private final Map<Integer, ExecutorService> pools = new ConcurrentHashMap<>();

    public static ThreadPools getInstance() {
        return INSTANCE;
    }

    public ExecutorService get(int id) {
        return pools.computeIfAbsent(id, key -> Executors.newCachedThreadPool());
    }
}
