/*
 * Records how a future ended: whether it was cancelled, and the cause. When FutureBase does not
 * generate cancellation causes, two shared instances without a cause are made once. Otherwise both
 * constants stay null.
 */
package com.lorretec;

public final class CompletionState {
    public static CompletionState CANCELLED;
    public static CompletionState NOT_CANCELLED;
    public final boolean cancelled;
    public final Throwable cause;

    static {
        if (FutureBase.GENERATE_CANCELLATION_CAUSES) {
            NOT_CANCELLED = null;
            CANCELLED = null;
        } else {
            NOT_CANCELLED = new CompletionState(false, null);
            CANCELLED = new CompletionState(true, null);
        }
    }

    public CompletionState(boolean cancelled, Throwable cause) {
        this.cancelled = cancelled;
        this.cause = cause;
    }
}
