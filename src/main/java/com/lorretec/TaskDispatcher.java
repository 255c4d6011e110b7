package com.lorretec;

/** Decides whether a continuation must be moved to another thread, and moves it there. */
public interface TaskDispatcher {
    boolean isDispatchNeeded(CoroutineContext context);

    void dispatch(CoroutineContext context, Runnable task);
}
