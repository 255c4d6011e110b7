package com.lorretec;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;
import java.util.stream.Stream;

/** Live union of two sets: set1's elements, then those of set2 not in set1. */
public class UnionView extends AbstractSet {
    final Set set1;
    final Set set2;

    public UnionView(Set set1, Set set2) {
        this.set1 = set1;
        this.set2 = set2;
    }

    @Override
    public Stream stream() {
        return Stream.concat(set1.stream(), set2.stream().filter(e -> !set1.contains(e)));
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
