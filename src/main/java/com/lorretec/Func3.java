package com.lorretec;

/** A function of 3 arguments. */
public interface Func3 extends FuncMarker {
    Object invoke(Object a, Object b, Object c);
}
