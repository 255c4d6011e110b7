package com.lorretec;

/** An entry holding its key strongly, with the key's hash. */
public class StrongKeyEntry implements HashEntry {
    public final Object key;
    public final int hash;

    public StrongKeyEntry(Object key, int hash) {
        this.key = key;
        this.hash = hash;
    }
}
