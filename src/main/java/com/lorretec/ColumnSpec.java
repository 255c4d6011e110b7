package com.lorretec;

/** One expected column of a TableSchema. */
public class ColumnSpec {
    public final String name;

    public ColumnSpec(String name) {
        this.name = name;
    }
}
