package com.lorretec;

/** Handles a key press; true when consumed. */
public interface KeyEventHandler {
    boolean onKey(int keyCode);
}
