package com.lorretec;

/** A test on one element, as used by filterSet. */
public interface ElementPredicate {
    boolean apply(Object o);
}
