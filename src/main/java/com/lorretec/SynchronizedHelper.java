/*
 * Implements the AtomicHelper operations on a FutureBase by locking the future object itself. Each
 * compare-and-set checks one field of the future and replaces it inside that lock, so two such
 * calls on the same future cannot interleave. The waiter setters and the getters use plain field
 * access and take no lock.
 */
package com.lorretec;

/** AtomicHelper that swaps a future's fields under the future's lock. */
public final class SynchronizedHelper extends AtomicHelper {
    @Override
    public void setNextWaiter(WaiterNode waiter, WaiterNode next) {
        // No lock is taken here; WaiterNode.next is declared volatile, so other threads see this
        // write.
        waiter.next = next;
    }

    @Override
    public void setWaiterThread(WaiterNode waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public boolean casValue(FutureBase future, Object expect, Object update) {
        synchronized (future) {
            // Compares by reference, so an equal but distinct object makes the swap fail and
            // leaves the field unchanged.
            if (future.value != expect) return false;
            future.value = update;
            return true;
        }
    }

    @Override
    public boolean casListeners(FutureBase future, ListenerNode expect, ListenerNode update) {
        synchronized (future) {
            if (future.listeners != expect) return false;
            future.listeners = update;
            return true;
        }
    }

    @Override
    public boolean casWaiter(FutureBase future, WaiterNode expect, WaiterNode update) {
        synchronized (future) {
            if (future.waiters != expect) return false;
            future.waiters = update;
            return true;
        }
    }

    @Override
    public ListenerNode getListeners(FutureBase future) {
        return future.listeners;
    }

    @Override
    public WaiterNode getWaiters(FutureBase future) {
        return future.waiters;
    }
}
