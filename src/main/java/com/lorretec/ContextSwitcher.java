package com.lorretec;

/** Names the coroutine (countOrElement) in the current thread's name while it runs there. */
public final class ContextSwitcher {
    /** Returns the thread's old name to restore, or null when there is no coroutine to enter. */
    public static Object enterContext(CoroutineContext context, Object countOrElement) {
        if (countOrElement == null) return null;
        Thread thread = Thread.currentThread();
        String old = thread.getName();
        thread.setName(old + " @" + countOrElement);
        return old;
    }

    public static void restoreContext(CoroutineContext context, Object oldValue) {
        if (oldValue != null) Thread.currentThread().setName((String) oldValue);
    }
}
