package com.lorretec;

/** A filter that filterTree runs over a tree. */
public interface TreeFilter {}
