package com.lorretec;

/** One part of an InternalMap, with its own table of entry chains. */
public abstract class Segment {
    public final InternalMap map;
    public final int maxSegmentSize;
    public final HashEntry[] table;

    public Segment(InternalMap map, int initialCapacity, int maxSegmentSize) {
        this.map = map;
        this.maxSegmentSize = maxSegmentSize;
        this.table = new HashEntry[initialCapacity];
    }
}
