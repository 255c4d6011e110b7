package com.lorretec;

/** Makes the segments and entries of an InternalMap of one key/value strength. */
public interface EntryHelper {
    Strength keyStrength();

    Strength valueStrength();

    Segment newSegment(InternalMap map, int initialCapacity, int maxSegmentSize);

    HashEntry newEntry(Segment segment, Object key, int hash, HashEntry next);

    HashEntry copyEntry(Segment segment, HashEntry original, HashEntry newNext);

    void setValue(Segment segment, HashEntry entry, Object value);
}
