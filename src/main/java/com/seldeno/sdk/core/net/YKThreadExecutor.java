/*
 * Lazily creates one shared ScheduledThreadPoolExecutor with four core threads. Work can be
 * submitted to it to run at once or after a delay.
 */
package com.seldeno.sdk.core.net;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * SDK 后台任务线程池：网络请求、上报和广告轮播都在这里执行。
 */
public final class YKThreadExecutor {
    /**
     * volatile lets the double-checked locking in getInstance publish only a fully built instance.
     */
    private static volatile YKThreadExecutor instance;
    /**
     * Tasks beyond the four busy threads wait in the executor's unbounded queue.
     */
    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(4);

    private YKThreadExecutor() {
    }

    public static YKThreadExecutor getInstance() {
        if (instance == null) {
            synchronized (YKThreadExecutor.class) {
                if (instance == null) {
                    instance = new YKThreadExecutor();
                }
            }
        }
        return instance;
    }

    public void addTask(Runnable task) {
        executor.execute(task);
    }

    public void schedule(Runnable task, long delay, TimeUnit unit) {
        executor.schedule(task, delay, unit);
    }
}
