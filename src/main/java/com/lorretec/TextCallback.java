package com.lorretec;

/**
 * Callback for a reply read as text; its start and cache hits need nothing.
 */
public abstract class TextCallback implements RequestCallback {
    public abstract void onSuccess(HttpResult result);

    @Override
    public void onStart(HttpRequest request) {
    }

    @Override
    public void onCacheSuccess(HttpResult result) {
    }
}
