package com.lorretec;

/** Gives a value on demand. */
public interface ValueSupplier {
    Object get();
}
