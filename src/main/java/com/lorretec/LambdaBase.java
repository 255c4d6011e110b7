package com.lorretec;

/** Base of function objects whose arity is fixed at construction. */
public abstract class LambdaBase implements FuncWithArity {
    private final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }
}
