package com.lorretec;

/** Wraps an exception thrown while a job ran its completion code. */
public final class CompletionHandlerError extends RuntimeException {
    public CompletionHandlerError(String message, Throwable cause) {
        super(message, cause);
    }
}
