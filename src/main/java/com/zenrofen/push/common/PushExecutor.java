/*
 * Holds one static executor that every caller of execute shares, so each task starts only after
 * the one before it has finished.
 */
package com.zenrofen.push.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the push client's tasks on one background thread, in order.
 */
class PushExecutor {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "mpush");
            // The thread is a daemon, so a pending or blocked task does not keep the process's JVM
            // from exiting.
            thread.setDaemon(true);
            return thread;
        }
    });

    static void execute(Runnable task) {
        executor.execute(task);
    }
}
