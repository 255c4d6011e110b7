/*
 * Keeps one fixed-size pool of daemon threads for each requested thread count and hands back the
 * same pool on later calls with that count.
 */
package com.lorretec;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pools of daemon threads, one per size.
 */
public final class TaskExecutors {
    private static final Map<Integer, ExecutorService> POOLS = new HashMap<>();

    public static synchronized ExecutorService getPool(int threads) {
        // Daemon threads do not keep the JVM alive, and nothing here ever shuts a cached pool
        // down.
        return POOLS.computeIfAbsent(threads, n -> Executors.newFixedThreadPool(n, r -> {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            return thread;
        }));
    }

    public static void execute(ExecutorService pool, Runnable task) {
        pool.execute(task);
    }
}
