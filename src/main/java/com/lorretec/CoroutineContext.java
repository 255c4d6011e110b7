package com.lorretec;

/** Immutable set of context elements, at most one per key. */
public interface CoroutineContext {
    <R> R fold(R initial, PairFunction op);

    CoroutineContext plus(CoroutineContext c);

    <E extends ContextElement> E get(ContextKey key);

    CoroutineContext minusKey(ContextKey key);
}
