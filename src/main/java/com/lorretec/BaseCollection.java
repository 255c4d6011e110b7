package com.lorretec;

import java.util.AbstractCollection;
import java.util.stream.Collectors;

/** Collection base whose string form lists its elements through SelfReferenceFormatter. */
public abstract class BaseCollection<E> extends AbstractCollection<E> {
    @Override
    public String toString() {
        return stream().map(new SelfReferenceFormatter(this)::invoke).collect(Collectors.joining(", ", "[", "]"));
    }
}
