package com.lorretec;

import okhttp3.Response;

/**
 * The outcome of a request: the body text and the reply, or the exception of a failed call.
 */
public final class HttpResult {
    public final String body;
    public final Response rawResponse;
    public final Throwable exception;

    public HttpResult(String body, Response rawResponse, Throwable exception) {
        this.body = body;
        this.rawResponse = rawResponse;
        this.exception = exception;
    }
}
