package com.lorretec;

/** A function of 1 argument. */
public interface Func1 extends FuncMarker {
    Object invoke(Object o);
}
