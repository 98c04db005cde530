/*
 * Posts one JSON string to a URL with OkHttp on whatever thread runs the task, fire-and-forget.
 * The response is closed unread and an IOException is only printed, so the caller learns nothing
 * about the outcome.
 */
package com.pelritec.internal;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 用于向服务器发送单独的请求Json
 */
public class JsonPostTask implements Runnable {

    public final RequestSender client;
    public final String url;
    public final String json;

    public JsonPostTask(RequestSender client, String url, String json) {
        this.client = client;
        this.url = url;
        this.json = json;

    }

    @Override
    public void run() {
        try {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");

            // The User-Agent is removed first so that the added value is the only one sent.
            Request request = new Request.Builder()
                    .url(url)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", DeviceInfo.getUserAgent() + "CXOkHttp")
                    .post(RequestBody.create(JSON, json))
                    .build();


            // A new client is built on every run, so nothing is pooled between tasks. Connecting,
            // reading and writing are each capped at 20 seconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
                    .writeTimeout(20, TimeUnit.SECONDS)//设置写的超时时间
                    .build();

            client.newCall(request).execute().close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
