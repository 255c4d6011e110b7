/*
 * Identity of context addition: fold returns the seed unchanged, plus returns the other context,
 * get finds nothing and minusKey returns itself. CombinedContext and ContextPlusOperation compare
 * against INSTANCE by reference.
 */
package com.lorretec;

/** The context with no elements. */
public final class EmptyExecutionContext implements CoroutineContext {
    public static final EmptyExecutionContext INSTANCE = new EmptyExecutionContext();

    @Override
    public <R> R fold(R initial, PairFunction op) {
        return initial;
    }

    @Override
    public CoroutineContext plus(CoroutineContext c) {
        return c;
    }

    @Override
    public <E extends ContextElement> E get(ContextKey key) {
        return null;
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        return this;
    }
}
