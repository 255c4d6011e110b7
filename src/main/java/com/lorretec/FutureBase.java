package com.lorretec;

/** A future's value, listener stack and waiter stack, swapped through an AtomicHelper. */
public class FutureBase {
    public static final boolean GENERATE_CANCELLATION_CAUSES = Boolean.getBoolean("guava.concurrent.generate_cancellation_cause");
    public volatile Object value;
    public volatile ListenerNode listeners;
    public volatile WaiterNode waiters;
}
