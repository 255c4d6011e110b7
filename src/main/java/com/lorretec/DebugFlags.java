package com.lorretec;

/** Debug switch of the coroutine kernel, set by the system property kotlinx.coroutines.debug=true. */
public final class DebugFlags {
    public static final boolean DEBUG = Boolean.getBoolean("kotlinx.coroutines.debug");
}
