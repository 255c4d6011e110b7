/*
 * Builds a request with no body, which HttpRequest.call then sends with the GET method.
 */
package com.lorretec;

/**
 * A GET request.
 */
public class HttpGetRequest extends HttpRequest {
    public HttpGetRequest(String url) {
        super(url);
    }
}
