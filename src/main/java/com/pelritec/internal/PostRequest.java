/*
 * An immutable pair of a target URL and the body that RequestExecutor sends as a form.
 */
package com.pelritec.internal;

public class PostRequest {
    public final String url;
    public final String body;

    public PostRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }
}
