/*
 * Sends a prepared byte-array body as a multipart/form-data POST with OkHttp and reports the
 * outcome to an HttpCallback. Only status 200 has its body read through HttpUtil.readAll. Any
 * other status, and each kind of network failure, yields an HttpResponse whose body is a JSON
 * error from PelriTecResult.jsonFormat. The listener receives the result wrapped in
 * ValidatedResponse.
 */
package com.pelritec.internal;

import com.pelritec.sdk.model.PelriTecResult;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 请求网络的任务
 *
 * 请求体为byte[]
 */
public class PostRequestTask implements Runnable {

    public final HttpUtil engine;
    public final String url;
    public final Map headers;
    public final byte[] body;
    public final HttpCallback listener;

    public PostRequestTask(HttpUtil engine, String url, Map headers, byte[] body, HttpCallback listener) {
        this.engine = engine;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpResponse response = null;

        //okhttp
        try {

            // The boundary in this content type has to match the boundary written inside body, or
            // the server cannot split the parts.
            MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("multipart/form-data;boundary=" + "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f");

            Request request = new Request.Builder()
                    .url(url)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", HttpUtil.getUserAgent() + "QWHttpClientOkHttp")
                    .post(RequestBody.create(MEDIA_TYPE_MARKDOWN, body))
                    .build();


            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
                    .writeTimeout(20, TimeUnit.SECONDS)//设置写的超时时间
                    .build();

            Response backRsponse = client.newCall(request).execute();
            int responseCode = backRsponse.code();
            // Only exactly 200 counts as success, so 204 or 302 also land here. For 404 with
            // message Not Found, the body becomes jsonFormat(404, "Not Found", null) and the
            // status stays 404.
            if (responseCode != 200) {
                response = new HttpResponse(responseCode, null, PelriTecResult.jsonFormat(responseCode, backRsponse.message(), null).getBytes());
            }
            if (response == null) {
                BufferedInputStream isBack = new BufferedInputStream(backRsponse.body().byteStream());
                byte[] buf = HttpUtil.readAll(isBack);
                // Response headers are not copied, so the callback only gets the status and the
                // body.
                response = new HttpResponse(responseCode, null, buf);
            }
            backRsponse.close();

        } catch (UnknownHostException e) {
            e.printStackTrace(System.err);
            // Host lookup failure, timeout, other I/O errors and anything else map to -990003,
            // -990006, -990004 and -990005, the same codes GetRequestThread uses.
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
        }


        // 回调请求结果
        if (listener != null) {
            listener.onResponse(new ValidatedResponse(response));
        }
    }
}
