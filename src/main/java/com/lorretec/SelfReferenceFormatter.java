/*
 * Formats collection elements for printing. The collection itself prints as "(this Collection)",
 * so printing does not recurse. Other elements use String.valueOf, so null prints "null".
 */
package com.lorretec;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelfReferenceFormatter extends Lambda implements Function1 {
    final BaseCollection owner;

    public SelfReferenceFormatter(BaseCollection collection) {
        super(1);
        this.owner = collection;
    }

    @Override
    public final CharSequence invoke(Object obj) {
        return obj == this.owner ? "(this Collection)" : String.valueOf(obj);
    }
}
