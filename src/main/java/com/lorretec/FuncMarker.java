package com.lorretec;

/** Marks a function object of any arity. */
public interface FuncMarker {}
