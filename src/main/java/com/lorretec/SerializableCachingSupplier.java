package com.lorretec;

import java.io.Serializable;

/** Caching supplier that serializes its delegate; a copy asks it again on its first get. */
public class SerializableCachingSupplier implements ValueSupplier, Serializable {
    final ValueSupplier delegate;
    transient volatile boolean initialized;
    transient Object value;

    public SerializableCachingSupplier(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = delegate.get();
                    initialized = true;
                }
            }
        }
        return value;
    }
}
