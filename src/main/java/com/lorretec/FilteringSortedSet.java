package com.lorretec;

import java.util.Comparator;
import java.util.SortedSet;

/** Filtered view of a sorted set; its ranges filter the same ranges of the source. */
public class FilteringSortedSet extends FilteringSet implements SortedSet {
    public FilteringSortedSet(SortedSet unfiltered, ElementPredicate predicate) {
        super(unfiltered, predicate);
    }

    SortedSet sorted() {
        return (SortedSet) unfiltered;
    }

    @Override
    public Comparator comparator() {
        return sorted().comparator();
    }

    @Override
    public SortedSet subSet(Object from, Object to) {
        return new FilteringSortedSet(sorted().subSet(from, to), predicate);
    }

    @Override
    public SortedSet headSet(Object to) {
        return new FilteringSortedSet(sorted().headSet(to), predicate);
    }

    @Override
    public SortedSet tailSet(Object from) {
        return new FilteringSortedSet(sorted().tailSet(from), predicate);
    }

    @Override
    public Object first() {
        return iterator().next();
    }

    // Walks down from the source's last element; an empty range throws NoSuchElementException.
    @Override
    public Object last() {
        for (SortedSet s = sorted(); ; s = s.headSet(s.last())) {
            if (predicate.apply(s.last())) {
                return s.last();
            }
        }
    }
}
