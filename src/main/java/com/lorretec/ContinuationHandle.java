package com.lorretec;

/** A suspended computation resumed once with a result (a value or a ResultBox.Failure). */
public interface ContinuationHandle {
    void resumeWith(Object result);

    CoroutineContext getContext();
}
