/*
 * Each execute call queues a task on ThreadPoolManager.INSTANCE. The task posts the body as
 * application/x-www-form-urlencoded to the URL and closes the response without reading it. Only
 * IOException is caught, and it is logged through AgentCore.logger.
 */
package com.pelritec.internal;

import android.content.Context;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sends a form POST on the thread pool without reading the reply.
 */
public class RequestExecutor {
    public static Context appContext;

    /**
     * The nested holder class creates the singleton lazily, the first time Holder is loaded.
     */
    public static class Holder {
        public static final RequestExecutor instance = new RequestExecutor();
    }

    public void execute(final PostRequest postRequest) {
        ThreadPoolManager.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url(postRequest.url)
                        .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), postRequest.body))
                        .build();
                try {
                    // A new OkHttpClient is built for each request. Closing the response releases
                    // its connection even though the body is never read.
                    new OkHttpClient().newCall(request).execute().close();
                } catch (IOException e) {
                    AgentCore.logger.error(e);
                }
            }
        });
    }
}
