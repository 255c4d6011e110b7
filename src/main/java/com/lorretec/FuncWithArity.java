package com.lorretec;

/** A function object that tells its arity. */
public interface FuncWithArity extends FuncMarker {
    int getArity();
}
