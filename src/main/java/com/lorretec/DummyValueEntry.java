package com.lorretec;

/** A strong-key entry whose value is always DummyValue.VALUE, linked to the next in its chain. */
public class DummyValueEntry extends StrongKeyEntry {
    public final DummyValueEntry next;

    public DummyValueEntry(Object key, int hash, DummyValueEntry next) {
        super(key, hash);
        this.next = next;
    }
}
