package com.lorretec;

/** How an InternalMap holds its keys or values. */
public enum Strength {
    STRONG
}
