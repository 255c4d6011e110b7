package com.lorretec;

/** A function of 4 arguments. */
public interface Func4 extends FuncMarker {
    Object invoke(Object a, Object b, Object c, Object d);
}
