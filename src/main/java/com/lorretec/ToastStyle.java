package com.lorretec;

/** Placement of a styled toast. */
public interface ToastStyle {
    int getOffset();
}
