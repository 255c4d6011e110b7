package com.lorretec;

/** Key under which an element of type E is found in a CoroutineContext. */
public interface ContextKey<E> {}
