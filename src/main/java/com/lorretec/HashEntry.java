package com.lorretec;

/** An entry of a segment's hash chain. */
public interface HashEntry {}
