/*
 * Runs background jobs on one process-wide pool of worker threads, built lazily the first time
 * getInstance is called. execute passes each Runnable straight to the wrapped ThreadPoolExecutor,
 * whose threads come from JobThreadFactory.
 */
package com.drameria.common.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared thread pool for background jobs (RxUtil.jobToMainTransformer subscribes on it).
 */
public class JobExecutor implements Executor {

    private static final int CORE_POOL_SIZE = 3;
    private static final int MAX_POOL_SIZE = 5;
    private static final int KEEP_ALIVE_SECONDS = 10;

    /**
     * volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * executor.
     */
    private static volatile JobExecutor instance;

    private final ThreadPoolExecutor threadPoolExecutor;

    private JobExecutor() {
        // With an unbounded queue the pool never grows past its core size.
        threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new JobThreadFactory());
    }

    public static JobExecutor getInstance() {
        if (instance == null) {
            synchronized (JobExecutor.class) {
                // Rechecked under the lock so that two threads that both saw null build only one
                // pool.
                if (instance == null) {
                    instance = new JobExecutor();
                }
            }
        }
        return instance;
    }

    @Override
    public void execute(Runnable runnable) {
        threadPoolExecutor.execute(runnable);
    }

    private static class JobThreadFactory implements ThreadFactory {
        /**
         * Touched only inside the synchronized newThread, so names run job_executor_0,
         * job_executor_1 and so on without repeats.
         */
        private int counter = 0;

        @Override
        public synchronized Thread newThread(Runnable runnable) {
            return new Thread(runnable, "job_executor_" + counter++);
        }
    }
}
