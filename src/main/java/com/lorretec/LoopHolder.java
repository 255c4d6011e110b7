package com.lorretec;

/** Holds each thread's event loop, made on first use. */
public final class LoopHolder {
    private static final ThreadLocal<EventLoopBase> LOOP = ThreadLocal.withInitial(() -> new ThreadWrapper(Thread.currentThread()));

    public static EventLoopBase current() {
        return LOOP.get();
    }
}
