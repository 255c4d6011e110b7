package com.lorretec;

/** An entry on a future's listener stack. */
public final class ListenerNode {}
