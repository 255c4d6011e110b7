/*
 * A context key built from a base key and a safeCast function. topKey is never an
 * AbstractContextKey, because a nested base passes on its own topKey instead.
 */
package com.lorretec;

import kotlin.jvm.functions.Function1;

public abstract class AbstractContextKey implements ContextKey {
    public final Function1 safeCast;
    public final ContextKey topKey;

    public AbstractContextKey(ContextKey baseKey, Function1 safeCast) {
        AppUtils2.checkNotNullParam(baseKey, "baseKey");
        AppUtils2.checkNotNullParam(safeCast, "safeCast");
        this.safeCast = safeCast;
        this.topKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey) baseKey).topKey : baseKey;
    }
}
