/*
 * Hands each resupply task's Runnable to a cached thread pool and skips a task whose Runnable is
 * null.
 */
package com.lanrato.riversdk.core.resupply.manager;

import com.lanrato.riversdk.core.resupply.model.ResupplyTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the resupply tasks' work off the UI thread.
 */
public class ThreadPoolManager {
    private final ExecutorService mPool = Executors.newCachedThreadPool();

    public void runTask(ResupplyTask task) {
        Runnable work = task.getTask();
        // ExecutorService.execute throws on null, so a task without work is dropped here instead.
        if (work != null) {
            mPool.execute(work);
        }
    }
}
