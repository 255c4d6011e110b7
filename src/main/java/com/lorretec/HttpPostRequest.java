package com.lorretec;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A POST request with a JSON body.
 */
public class HttpPostRequest extends HttpRequest {
    public HttpPostRequest(String url, String json) {
        super(url);
        body = RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
    }
}
