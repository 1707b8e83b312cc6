/*
 * Runs background tasks on one shared cached pool. Idle threads are reused, and a new thread is
 * created whenever none is free, with no upper limit. An exception thrown by a task goes to that
 * thread's uncaught-exception handler rather than back to the caller.
 */
package com.weltera.newby_master.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class ThreadPool {
    private static ThreadPool instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    public static synchronized ThreadPool getInstance() {
        if (instance == null) {
            instance = new ThreadPool();
        }
        return instance;
    }

    public void addTask(Runnable task) {
        executor.execute(task);
    }
}
