package com.lorretec;

/** Fold step of context addition: drops the accumulator's element under the same key, then adds. */
public final class ContextPlusOperation implements PairFunction {
    public static final ContextPlusOperation INSTANCE = new ContextPlusOperation();

    @Override
    public Object invoke(Object acc, Object element) {
        ContextElement e = (ContextElement) element;
        CoroutineContext rest = ((CoroutineContext) acc).minusKey(e.getKey());
        return rest == EmptyExecutionContext.INSTANCE ? e : new CombinedContext(rest, e);
    }
}
