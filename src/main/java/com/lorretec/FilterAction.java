package com.lorretec;

/** What a tree filter asks the walk to do next. */
public enum FilterAction {
    CONTINUE, SKIP_CHILDREN, REMOVE, STOP
}
