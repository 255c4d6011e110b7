package com.lorretec;

/** State of a job with nothing yet attached: new, or active. */
public final class EmptyState {
    public final boolean isActive;

    public EmptyState(boolean isActive) {
        this.isActive = isActive;
    }
}
