/*
 * Declares the field operations a future needs: writes to a waiter node's next link and thread,
 * compare-and-set on a future's value, listener head and waiter head, and reads of both heads.
 * Subclasses supply the mechanism.
 */
package com.lorretec;

public abstract class AtomicHelper {
    public abstract void setNextWaiter(WaiterNode waiter, WaiterNode next);

    public abstract void setWaiterThread(WaiterNode waiter, Thread thread);

    public abstract boolean casValue(FutureBase future, Object expect, Object update);

    public abstract boolean casListeners(FutureBase future, ListenerNode expect, ListenerNode update);

    public abstract boolean casWaiter(FutureBase future, WaiterNode expect, WaiterNode update);

    public abstract ListenerNode getListeners(FutureBase future);

    public abstract WaiterNode getWaiters(FutureBase future);
}
