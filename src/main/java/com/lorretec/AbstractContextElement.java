package com.lorretec;

/**
 * Context element that is its own single-entry context under a fixed key.
 */
public abstract class AbstractContextElement implements ContextElement {
    private final ContextKey key;

    public AbstractContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, PairFunction operation) {
        CommonUtils.checkParameterNotNull(operation, "operation");
        return (R) operation.invoke(initial, this);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        CommonUtils.checkParameterNotNull(context, "context");
        return CommonUtils.plusContext(this, context);
    }

    @Override
    public <E extends ContextElement> E get(ContextKey contextKey) {
        return (E) AppUtils.getElementIfKey(this, contextKey);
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
