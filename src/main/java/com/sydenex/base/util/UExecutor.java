/*
 * Shares one process-wide cached thread pool for background work; it creates threads on demand and
 * reuses idle ones.
 */
package com.sydenex.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class UExecutor {
    /**
     * This pool is never shut down here, so it lives for the whole process.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
