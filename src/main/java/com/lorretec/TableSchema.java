package com.lorretec;

import java.util.List;

/** The expected shape of an SQLite table: its name and columns. */
public class TableSchema {
    public final String tableName;
    public final List<ColumnSpec> columns;

    public TableSchema(String tableName, List<ColumnSpec> columns) {
        this.tableName = tableName;
        this.columns = columns;
    }
}
