package com.lorretec;

/** The single value of a map used as a set. */
public enum DummyValue {
    VALUE
}
