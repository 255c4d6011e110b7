package com.lorretec;

import java.util.AbstractCollection;
import java.util.Set;

/** A collection that may hold an element several times; elementSet has each one once. */
public abstract class CountingCollection extends AbstractCollection {
    public abstract Set elementSet();
}
