package com.lorretec;

/** Tells whether an element matches, relative to the root of the search. */
public interface ElementMatcher {
    boolean matches(ElementNode root, ElementNode element);
}
