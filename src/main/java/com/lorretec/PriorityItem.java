/*
 * Holds a fixed priority and a mutable weight. Ordering compares priority only, so equal
 * priorities compare as 0 whatever the weights.
 */
package com.lorretec;

public final class PriorityItem implements Comparable {
    public final int priority;
    public int weight;

    public PriorityItem(int priority, int weight) {
        this.priority = priority;
        this.weight = weight;
    }

    @Override
    public final int compareTo(Object obj) {
        PriorityItem other = (PriorityItem) obj;
        return AppUtils2.compareInts(this.priority, other.priority);
    }
}
