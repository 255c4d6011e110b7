/*
 * Nothing is copied: each call streams the backing set through the predicate again, so changes to
 * that set show up at once. size counts by walking every element.
 */
package com.lorretec;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;
import java.util.stream.Stream;

/** Live view of the elements of a set that pass a predicate. */
public class FilteringSet extends AbstractSet {
    public final Set unfiltered;
    public final ElementPredicate predicate;

    public FilteringSet(Set unfiltered, ElementPredicate predicate) {
        this.unfiltered = unfiltered;
        this.predicate = predicate;
    }

    @Override
    public Stream stream() {
        return unfiltered.stream().filter(predicate::apply);
    }

    @Override
    public Iterator iterator() {
        return stream().iterator();
    }

    @Override
    public int size() {
        return (int) stream().count();
    }
}
