package com.lorretec;

/** Asks its delegate once, on the first get, keeps the value and drops the delegate. */
public class CachingSupplier implements ValueSupplier {
    volatile ValueSupplier delegate;
    Object value;

    public CachingSupplier(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        if (delegate != null) {
            synchronized (this) {
                if (delegate != null) {
                    value = delegate.get();
                    delegate = null;
                }
            }
        }
        return value;
    }
}
