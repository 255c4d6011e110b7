package com.lorretec;

import java.util.ArrayDeque;

/** A thread's event loop: queued tasks and a use count (unconfined uses count in the high 32 bits). */
public abstract class EventLoopBase {
    public long useCount;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    public void enqueue(Runnable task) {
        queue.addLast(task);
    }

    public void incrementUseCount(boolean unconfined) {
        useCount += unconfined ? 1L << 32 : 1;
    }

    /** Ends an unconfined use. */
    public void decrementUseCount() {
        useCount -= 1L << 32;
    }

    /** Runs the next queued task; false when none is queued. */
    public boolean processNextEvent() {
        Runnable task = queue.pollFirst();
        if (task == null) return false;
        task.run();
        return true;
    }

    public abstract Thread getThread();
}
