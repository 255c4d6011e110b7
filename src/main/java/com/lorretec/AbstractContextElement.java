/*
 * A context element that is its own one-entry context. It keeps its key, and fold applies the
 * operation once, to itself. Lookup, removal by key and combining with another context are all
 * passed on to AppUtils and AppUtils2 routines.
 */
package com.lorretec;

public abstract class AbstractContextElement implements ContextElement {
    private final ContextKey key;

    public AbstractContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, PairFunction operation) {
        AppUtils2.checkNotNullParam(operation, "operation");
        // There is only one element to visit, so the result is operation(initial, this).
        return (R) operation.invoke(initial, this);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        AppUtils2.checkNotNullParam(context, "context");
        return AppUtils2.plusContext(this, context);
    }

    @Override
    public <E extends ContextElement> E get(ContextKey contextKey) {
        return (E) AppUtils.getElement(this, contextKey);
    }

    @Override
    public ContextKey getKey() {
        return key;
    }

    @Override
    public CoroutineContext minusKey(ContextKey contextKey) {
        return AppUtils.minusKey(this, contextKey);
    }
}
