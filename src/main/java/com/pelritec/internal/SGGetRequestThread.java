/*
 * Performs one blocking HTTP request on its own thread and passes an SGHttpResponse to an
 * SGHttpRequestDelegate. The request is built through the NetworkClient as a GetRequest, whose URL
 * already carries the Bundle's string values as a query. run opens an HttpURLConnection, copies
 * headers, reads the whole body with NetworkClient.readAll and disconnects in finally. Unlike
 * GetRequestThread, the delegate receives the response without any JSON validation.
 */
package com.pelritec.internal;

import android.os.Bundle;

import com.pelritec.game.interf.SGHttpRequestDelegate;
import com.pelritec.game.model.SGResult;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Map;

/**
 * 执行请求的线程
 */
public class SGGetRequestThread extends Thread {

    public final NetworkClient engine;
    public final String url;
    public final Map headers;
    public final Bundle params;
    public final SGHttpRequestDelegate delegate;

    public SGGetRequestThread(NetworkClient engine, String url, Map headers, Bundle params, SGHttpRequestDelegate delegate) {
        this.engine = engine;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.delegate = delegate;
    }

    @Override public void run() {
        SGHttpResponse response = null;
        HttpURLConnection con = null;
        NetworkClient.BaseRequest request = engine.new GetRequest(url, headers, params);

        try {
            con = (HttpURLConnection) new URL(request.url).openConnection();

            // Both timeouts are 20000 ms, and expiry is reported as -990006.
            con.setConnectTimeout(20000);
            con.setReadTimeout(20000);

            if (request.headers != null) {
                for (String key : request.headers.keySet()) {
                    for (String value : request.headers.get(key)) {
                        con.addRequestProperty(key, value);
                    }
                }
            }

            // Replaces any User-Agent given in headers, since setRequestProperty overrides values
            // added earlier with addRequestProperty.
            con.setRequestProperty("User-Agent", System.getProperties().getProperty("http.agent") + "QWHttpClient");

            if (request instanceof NetworkClient.PostRequest) {
                //IO
                con.setRequestProperty("Connection", "Keep-Alive");

                //表单
                con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f");


                NetworkClient.PostRequest postRequest = (NetworkClient.PostRequest) request;

                con.setDoOutput(true);
                con.setDoInput(true);

                // The fixed length tells HttpURLConnection the exact byte count up front, so the
                // body is streamed unbuffered and must be exactly body.length bytes.
                con.setFixedLengthStreamingMode(postRequest.body.length);
                con.getOutputStream().write(postRequest.body);

                int responseCode = con.getResponseCode();
                // Any 2xx counts as success. 204 / 100 is 2 and falls through to read the body,
                // while 404 / 100 is 4 and yields an error JSON built from the status and its
                // message.
                if (responseCode / 100 != 2) {
                    response = new SGHttpResponse(responseCode, null, SGResult.jsonFormat(responseCode, con.getResponseMessage(), null).getBytes());
                }
            }

            if (response == null) {
                // Skipped when an error response was already built. For error statuses that reach
                // here, getInputStream throws and the IOException branch reports -990004.
                BufferedInputStream in = new BufferedInputStream(con.getInputStream());
                byte[] buf = NetworkClient.readAll(in);
                response = new SGHttpResponse(con.getResponseCode(), con.getHeaderFields(), buf);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace(System.err);
            // Only this branch gives an empty header table and passes explicit nulls to
            // jsonFormat; the others leave headers null and use the one-argument form.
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
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        // 回调请求结果
        if (delegate != null) {
            delegate.response(response);
        }
    }
}
