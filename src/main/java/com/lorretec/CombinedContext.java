/*
 * A context is a left-leaning chain in which each node adds one element to the context on its
 * left, and the element added last is checked first.
 */
package com.lorretec;

/** Context of two or more elements: the context on the left plus one element added last. */
public final class CombinedContext implements CoroutineContext {
    private final CoroutineContext left;
    private final ContextElement element;

    public CombinedContext(CoroutineContext left, ContextElement element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public <R> R fold(R initial, PairFunction op) {
        // The left side is folded first, so op sees elements from oldest to newest.
        return (R) op.invoke(left.fold(initial, op), element);
    }

    @Override
    public CoroutineContext plus(CoroutineContext c) {
        return AppUtils2.plusContext(this, c);
    }

    @Override
    public <E extends ContextElement> E get(ContextKey key) {
        E e = element.get(key);
        // The newest element wins, and only on a miss does the search go left.
        return e != null ? e : left.get(key);
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        if (element.get(key) != null) return left;
        CoroutineContext rest = left.minusKey(key);
        // Returns this when nothing was removed, and just the element when the left side became
        // empty.
        return rest == left ? this : rest == EmptyExecutionContext.INSTANCE ? element : new CombinedContext(rest, element);
    }
}
