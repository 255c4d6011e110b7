package com.lorretec;

/** A function of 2 arguments. */
public interface Func2 extends FuncMarker {
    Object invoke(Object a, Object b);
}
