/*
 * Performs one multipart POST with OkHttp and always reports back through the delegate with an
 * SGHttpResponse. A 200 reply passes its body through. Any other status gets a JSON body from
 * SGResult.jsonFormat carrying the code and reason phrase. Each failure kind maps to its own
 * negative code, so callers can handle every outcome as a response.
 */
package com.pelritec.internal;

import com.pelritec.game.interf.SGHttpRequestDelegate;
import com.pelritec.game.model.SGResult;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MultipartPostTask implements Runnable {

    public final NetworkClient client;
    public final String url;
    public final Map headers;
    public final byte[] body;
    /**
     * May be null, in which case the result is dropped.
     */
    public final SGHttpRequestDelegate delegate;

    public MultipartPostTask(NetworkClient client, String url, Map headers, byte[] body, SGHttpRequestDelegate handler) {
        this.client = client;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.delegate = handler;
    }

    @Override
    public void run() {
        SGHttpResponse response;
        // UnknownHostException and SocketTimeoutException are IOException subclasses, so they are
        // caught first. An unknown host gives -990003, a timeout -990006, other I/O -990004 and
        // anything else -990005.
        try {
            // This boundary must equal the one the body was written with, or the parts cannot be
            // separated.
            MediaType mediaType = MediaType.parse("multipart/form-data;boundary=" + "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f");
            // The default User-Agent is replaced by NetworkClient's sanitized one with a fixed
            // suffix.
            Request request = new Request.Builder()
                    .url(url)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", NetworkClient.getUserAgent() + "QWHttpClientOkHttp")
                    .post(RequestBody.create(mediaType, body))
                    .build();
            // A new client is built on every run, with 20-second connect, read and write timeouts.
            long timeout = 20;
            Response httpResponse = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .build()
                    .newCall(request)
                    .execute();
            int code = httpResponse.code();
            if (code != 200) {
                response = new SGHttpResponse(code, null, SGResult.jsonFormat(code, httpResponse.message(), null).getBytes());
            } else {
                byte[] data = NetworkClient.readAll(new BufferedInputStream(httpResponse.body().byteStream()));
                response = new SGHttpResponse(code, null, data);
            }
            httpResponse.close();
        } catch (UnknownHostException e) {
            e.printStackTrace(System.err);
            response = new SGHttpResponse(-990003, new Hashtable<>(), SGResult.jsonFormat(-990003, null, null).getBytes());
        } catch (SocketTimeoutException e) {
            e.printStackTrace(System.err);
            response = new SGHttpResponse(-990006, null, SGResult.jsonFormat(-990006).getBytes());
        } catch (IOException e) {
            e.printStackTrace(System.err);
            response = new SGHttpResponse(-990004, null, SGResult.jsonFormat(-990004).getBytes());
        } catch (Exception e) {
            e.printStackTrace(System.err);
            response = new SGHttpResponse(-990005, null, SGResult.jsonFormat(-990005).getBytes());
        }
        if (delegate != null) {
            delegate.response(response);
        }
    }
}
