/*
 * Runs one blocking HTTP request on its own thread with HttpURLConnection and hands the outcome to
 * an HttpCallback. The engine's BundleRequest supplies the URL and a header map. run opens the
 * connection, copies the headers, reads the whole body with HttpUtil.readAll and always
 * disconnects in finally. Network failures become an HttpResponse with a negative code and a JSON
 * error body. Every result reaches the listener wrapped in ValidatedResponse.
 */
package com.pelritec.internal;

import android.os.Bundle;

import com.pelritec.sdk.model.PelriTecResult;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

/**
 * 执行请求的线程
 */
public class GetRequestThread extends Thread {

    public final HttpUtil engine;
    public final String url;
    public final Map headers;
    public final Bundle params;
    public final HttpCallback listener;

    public GetRequestThread(HttpUtil engine, String url, Map headers, Bundle params, HttpCallback listener) {
        this.engine = engine;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
    }

    @Override public void run() {
        HttpResponse response = null;
        HttpURLConnection con = null;
        HttpUtil.BaseRequest request = engine.new BundleRequest(url, headers, params);

        try {
            con = (HttpURLConnection) new URL(request.url).openConnection();

            // Both limits are in milliseconds, so each phase may take up to 20 seconds before
            // SocketTimeoutException turns it into -990006.
            con.setConnectTimeout(20000);
            con.setReadTimeout(20000);

            if (request.headers != null) {
                for (String key : request.headers.keySet()) {
                    // A header may carry several values, and addRequestProperty keeps each of them
                    // instead of replacing earlier ones.
                    for (String value : request.headers.get(key)) {
                        con.addRequestProperty(key, value);
                    }
                }
            }

            // setRequestProperty replaces any User-Agent that was copied from the caller's headers
            // above.
            con.setRequestProperty("User-Agent", System.getProperties().getProperty("http.agent") + "QWHttpClient");


            // An EmptyRequest is never sent: the NullPointerException thrown at the end of this
            // block lands in the generic Exception handler and is reported as -990005.
            if (request instanceof HttpUtil.EmptyRequest) {
                //IO
                con.setRequestProperty("Connection", "Keep-Alive");

                //表单
                con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f");


                HttpUtil.EmptyRequest postRequest = (HttpUtil.EmptyRequest) request;

                con.setDoOutput(true);
                con.setDoInput(true);
                // 空请求没有可发送的请求体，按未知错误处理
                throw new NullPointerException();
            }

            if (response == null) {
                // HttpURLConnection.getInputStream throws for error statuses such as 404, so those
                // take the IOException branch and report -990004 rather than the server's own
                // code.
                BufferedInputStream in = new BufferedInputStream(con.getInputStream());
                byte[] buf = HttpUtil.readAll(in);
                response = new HttpResponse(con.getResponseCode(), con.getHeaderFields(), buf);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace(System.err);
            response = new HttpResponse(-990003, null, PelriTecResult.jsonFormat(-990003, "网络连接失败,请检查网络", null).getBytes());
        } catch (SocketTimeoutException e) {
            e.printStackTrace(System.err);
            response = new HttpResponse(-990006, null, PelriTecResult.jsonFormat(-990006, "请求超时,请重试", null).getBytes());
        } catch (IOException e) {
            e.printStackTrace(System.err);
            response = new HttpResponse(-990004, null, PelriTecResult.jsonFormat(-990004, "数据获取失败,请稍后重试", null).getBytes());
        } catch (Exception e) {
            e.printStackTrace(System.err);
            response = new HttpResponse(-990005, null, PelriTecResult.jsonFormat(-990005, "未知错误,请稍后重试", null).getBytes());
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        // 回调请求结果
        if (listener != null) {
            listener.onResponse(new ValidatedResponse(response));
        }
    }
}
