package com.lorretec;

/** Segment of strong-key entries with dummy values. */
public class StrongSegment extends Segment {
    public StrongSegment(InternalMap map, int initialCapacity, int maxSegmentSize) {
        super(map, initialCapacity, maxSegmentSize);
    }
}
