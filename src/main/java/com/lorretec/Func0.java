package com.lorretec;

/** A function of 0 arguments. */
public interface Func0 extends FuncMarker {
    Object invoke();
}
