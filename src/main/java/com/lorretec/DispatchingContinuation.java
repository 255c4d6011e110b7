package com.lorretec;

/** Continuation resumed through a dispatcher; a dispatched result waits in state until run. */
public final class DispatchingContinuation implements ContinuationHandle, Runnable {
    public final TaskDispatcher dispatcher;
    public final ContinuationHandle delegate;
    // the job entered on the thread while the delegate runs
    public final Object countOrElement;
    public Object state = AppUtils.UNDEFINED;
    // 1: cancellable, the delegate resumes with the cause if the job is no longer active
    public int resumeMode;

    public DispatchingContinuation(TaskDispatcher dispatcher, ContinuationHandle delegate) {
        this.dispatcher = dispatcher;
        this.delegate = delegate;
        this.countOrElement = delegate.getContext().get(TaskJob.KEY);
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        AppUtils.resumeWithDispatch(result, this);
    }

    @Override
    public void run() {
        Object s = state;
        state = AppUtils.UNDEFINED;
        TaskJob job = resumeMode == 1 ? getContext().get(TaskJob.KEY) : null;
        Throwable e = job != null && !job.isActive() ? ((JobBase) job).cancellationCause()
                : s instanceof CompletedExceptionally ? ((CompletedExceptionally) s).cause : null;
        Object old = ContextSwitcher.enterContext(getContext(), countOrElement);
        try {
            delegate.resumeWith(e == null ? s : ResultBox.constructor_impl(MiscUtils.createFailure(e)));
        } finally {
            ContextSwitcher.restoreContext(getContext(), old);
        }
    }

    public void reportFatal(Throwable e, Throwable finallyError) {
        if (finallyError != null) e.addSuppressed(finallyError);
        AppHelper.handleCoroutineException(getContext(), e);
    }

    @Override
    public String toString() {
        return "DispatchingContinuation[" + dispatcher + ", " + AppUtils.describeContinuation(delegate) + "]";
    }
}
