package com.lorretec;

/** Context element: a context holding only itself under its key. */
public interface ContextElement extends CoroutineContext {
    ContextKey getKey();
}
