/*
 * A job that also acts as a continuation and a scope. Its context is the caller's context plus
 * itself, so lookups in coroutineContext find this job. resumeWith turns a result into a
 * completion state and tries to complete once. It passes that state to afterResume unless
 * completion is waiting on children. onStart and onCancelled are empty hooks that subclasses can
 * override.
 */
package com.lorretec;

public abstract class AbstractCoroutine extends JobBase implements ContinuationHandle, ScopeHandle {
    public final CoroutineContext callerContext;
    public final CoroutineContext coroutineContext;

    public AbstractCoroutine(CoroutineContext context, boolean active) {
        super(active);
        this.callerContext = context;
        this.coroutineContext = context.plus(this);
    }

    @Override
    public final String cancellationExceptionMessage() {
        return getClass().getSimpleName() + " was cancelled";
    }

    @Override
    public final void onCompletionInternal(Object obj) {
    }

    @Override
    public final void resumeWith(Object obj) {
        Throwable exception = ResultBox.exceptionOrNull_impl(obj);
        // A failure is wrapped in CompletedExceptionally with false as the first argument. A
        // success value is used as the state unchanged.
        Object completionState = exception != null ? new CompletedExceptionally(false, exception) : obj;
        Object state = makeCompletingOnce(completionState);
        // When completion has to wait for children, afterResume is not called on this path.
        if (state == AppUtils.COMPLETING_WAITING_CHILDREN) {
            return;
        }
        afterResume(state);
    }

    @Override
    public final void handleOnCompletionException(CompletionHandlerError error) {
        AppHelper.handleCoroutineException(this.coroutineContext, error);
    }

    @Override
    public final String nameString() {
        return super.nameString();
    }

    @Override
    public final void onStartInternal() {
        // onStartInternal calls onStart, which is empty by default.
        onStart();
    }

    public void onStart() {
    }

    public void onCancelled() {
    }

    @Override
    public final CoroutineContext getContext() {
        return this.coroutineContext;
    }

    @Override
    public final boolean isActive() {
        return super.isActive();
    }
}
