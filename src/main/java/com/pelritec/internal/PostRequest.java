package com.pelritec.internal;

/**
 * 一次表单 POST：地址和已编码的表单内容
 */
public class PostRequest {
    public final String url;
    public final String body;

    public PostRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }
}
