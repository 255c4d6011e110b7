package com.lorretec;

/**
 * Hears a request start, fail, or answer from a cache.
 */
public interface RequestCallback {
    void onError(HttpResult result);

    void onStart(HttpRequest request);

    void onCacheSuccess(HttpResult result);
}
