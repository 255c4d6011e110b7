package com.lorretec;

/** Two-argument fold step: (accumulator, element) -> new accumulator. */
public interface PairFunction {
    Object invoke(Object acc, Object element);
}
