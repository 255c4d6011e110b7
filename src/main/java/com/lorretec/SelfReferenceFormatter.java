package com.lorretec;

/**
 * Formats elements for a collection's string form, printing a placeholder for the collection
 * itself to avoid endless recursion.
 */
public final class SelfReferenceFormatter extends LambdaBase implements Func1 {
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
