package com.lorretec;

import java.util.concurrent.CancellationException;

/** Job state machine: new or active (EmptyState) until completed once with a value or a CompletedExceptionally. */
public abstract class JobBase extends AbstractContextElement implements TaskJob {
    private volatile Object state;

    public JobBase(boolean active) {
        super(TaskJob.KEY);
        state = active ? AppUtils.EMPTY_ACTIVE : AppUtils.EMPTY_NEW;
    }

    @Override
    public boolean isActive() {
        Object s = state;
        return s instanceof EmptyState && ((EmptyState) s).isActive;
    }

    /** Completes the job with the proposed state and returns it; a job completes only once. */
    public final Object makeCompletingOnce(Object proposed) {
        synchronized (this) {
            if (!(state instanceof EmptyState)) {
                throw new IllegalStateException("Job " + this + " is already complete, but is being completed with " + proposed);
            }
            state = proposed;
        }
        try {
            onCompletionInternal(proposed);
        } catch (Throwable e) {
            handleOnCompletionException(new CompletionHandlerError("Exception in completion of " + this, e));
        }
        return proposed;
    }

    /** The failure the job ended with, else a CancellationException with the job's message. */
    public final Throwable cancellationCause() {
        Object s = state;
        return s instanceof CompletedExceptionally ? ((CompletedExceptionally) s).cause : new CancellationException(cancellationExceptionMessage());
    }

    public String nameString() {
        return getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return nameString() + "@" + AppUtils.hexAddress(this);
    }

    public abstract void afterResume(Object state);

    public abstract void onCompletionInternal(Object state);

    public abstract String cancellationExceptionMessage();

    public abstract void handleOnCompletionException(CompletionHandlerError error);

    public abstract void onStartInternal();
}
