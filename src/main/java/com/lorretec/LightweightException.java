/*
 * A Throwable that captures no stack. fillInStackTrace returns this without recording any frames.
 */
package com.lorretec;

public final class LightweightException extends Throwable {
    public LightweightException(String message) {
        super(message);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
