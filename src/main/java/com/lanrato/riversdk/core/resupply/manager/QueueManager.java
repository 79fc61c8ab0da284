package com.lanrato.riversdk.core.resupply.manager;

import com.lanrato.riversdk.core.resupply.model.ResupplyTask;

import java.util.LinkedList;

/**
 * The queue of resupply tasks, shared by the UI thread and the pool's threads.
 */
public class QueueManager {
    private final LinkedList<ResupplyTask> mQueue = new LinkedList<>();

    /**
     * A task already queued is not added again.
     */
    public synchronized void add(ResupplyTask task) {
        if (!mQueue.contains(task)) {
            mQueue.add(task);
        }
    }

    /**
     * An index past the end adds the task last.
     */
    public synchronized void insert(ResupplyTask task, int index) {
        mQueue.add(Math.min(Math.max(index, 0), mQueue.size()), task);
    }

    public synchronized void clear() {
        mQueue.clear();
    }

    public synchronized int getQueueSize() {
        return mQueue.size();
    }

    /**
     * Takes the first task off the queue, null when it is empty.
     */
    public synchronized ResupplyTask pop() {
        return mQueue.poll();
    }

    public synchronized void remove(ResupplyTask task) {
        mQueue.remove(task);
    }
}
