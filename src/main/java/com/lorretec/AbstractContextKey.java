package com.lorretec;

public abstract class AbstractContextKey implements ContextKey {
    public final KeyedCaster safeCast;
    public final ContextKey topKey;

    /**
     * Both arguments must be non-null.
     */
    public AbstractContextKey(ContextKey contextKey, KeyedCaster keyedCaster) {
        CommonUtils.checkParameterNotNull(contextKey, "baseKey");
        CommonUtils.checkParameterNotNull(keyedCaster, "safeCast");
        this.safeCast = keyedCaster;
        // Chained keys always record the outermost base key, so nested subclass keys share one top
        // key.
        this.topKey = contextKey instanceof AbstractContextKey ? ((AbstractContextKey) contextKey).topKey : contextKey;
    }
}
