package com.lorretec;

/** A hash map split into segments that an EntryHelper makes. */
public class InternalMap {}
