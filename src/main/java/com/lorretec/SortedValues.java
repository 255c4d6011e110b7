package com.lorretec;

import java.util.Comparator;

/** Values kept in the order of a comparator. */
public interface SortedValues extends Iterable {
    Comparator comparator();
}
