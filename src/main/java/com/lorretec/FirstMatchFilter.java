package com.lorretec;

/** Finds the first element under root that the matcher accepts; filterTree stores it in match. */
public class FirstMatchFilter implements TreeFilter {
    public final ElementMatcher matcher;
    public final ElementNode root;
    public ElementNode match;

    public FirstMatchFilter(ElementNode root, ElementMatcher matcher) {
        this.root = root;
        this.matcher = matcher;
    }
}
