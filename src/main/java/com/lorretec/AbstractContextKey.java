package com.lorretec;

import kotlin.jvm.functions.Function1;

public abstract class AbstractContextKey implements ContextKey {
    public final Function1 safeCast;
    public final ContextKey topKey;

    /**
     * Both arguments must be non-null.
     */
    public AbstractContextKey(ContextKey contextKey, Function1 keyedCaster) {
        AppUtils2.checkNotNullParam(contextKey, "baseKey");
        AppUtils2.checkNotNullParam(keyedCaster, "safeCast");
        this.safeCast = keyedCaster;
        // Chained keys always record the outermost base key, so nested subclass keys share one top
        // key.
        this.topKey = contextKey instanceof AbstractContextKey ? ((AbstractContextKey) contextKey).topKey : contextKey;
    }
}
