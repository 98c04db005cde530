/*
 * Prepares HTTP requests: it builds query URLs from Bundle string values, turns a Bundle into a
 * multipart/form-data body and reads streams into byte arrays. post builds the body on the
 * caller's thread and queues a MultipartPostTask on ThreadPoolManager, so it returns at once and
 * the delegate is answered later from that task. The inner request classes are non-static, so they
 * are created through an instance, as engine.new GetRequest(...) does.
 */
package com.pelritec.internal;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;

import com.pelritec.game.interf.SGHttpRequestDelegate;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 处理客户端http请求的核心类
 */
public class NetworkClient {

    public NetworkClient() {
        // 低版本系统关闭 keep-alive
        if (Integer.parseInt(Build.VERSION.SDK) < 8) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    /**
     * 获取webview的useragent
     *
     * @return 返回webview默认的useragent
     */
    public static String getUserAgent() {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(AppContextHolder.Holder.instance.context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        // Characters up to U+001F and from U+007F upward are written as a backslash, a u and four
        // hex digits, leaving only printable ASCII for a header value. For example, a tab becomes
        // u0009 after a backslash.
        StringBuilder sb = new StringBuilder();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void post(String url, Bundle params, SGHttpRequestDelegate delegate) {
        // An empty currentName makes this the outermost call, so the body ends with the closing
        // boundary line.
        byte[] body = buildMultipartBody(params, "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f", "").getBytes();
        MultipartPostTask task = new MultipartPostTask(this, url, null, body, delegate);
        ThreadPoolManager.INSTANCE.execute(task);
    }

    public static byte[] readAll(BufferedInputStream in) {
        try {
            // Copies in 1024-byte chunks until read returns -1; the stream is not closed here.
            byte[] buf = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            // 不声明受检异常，原样抛出
            throw sneakyThrow(e);
        }
    }

    public class BaseRequest {
        public String url;
        public Map<String, List<String>> headers;

        public BaseRequest(String url, Map<String, List<String>> headers) {
            this.url = url;
            this.headers = headers;
        }
    }


    public class GetRequest extends BaseRequest {

        public GetRequest(String url, Map<String, List<String>> headers, Bundle params) {
            super(url, headers);
            if (params != null) {
                // Pairs follow the Bundle's key order and are joined with &. With {a="1 2", n=5}
                // only a is kept, giving the url then ?a=1+2. The result is still built from url
                // and "?" even when no value is a String.
                StringBuilder builder = StringUtil.newBuilder(url, "?");
                // 只拼接字符串类型的参数
                StringBuilder query = new StringBuilder();
                boolean first = true;
                for (String key : params.keySet()) {
                    if (!(params.get(key) instanceof String)) {
                        continue;
                    }
                    if (first) {
                        first = false;
                    } else {
                        query.append("&");
                    }
                    // The one-argument URLEncoder.encode uses the platform default charset and
                    // turns spaces into +.
                    query.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(params.getString(key)));
                }
                url = builder.append(query.toString()).toString();
            }
            this.url = url;
        }
    }

    public class PostRequest extends BaseRequest {
        public byte[] body;

        protected PostRequest() {
            super(null, null);
        }
    }

    @SuppressLint("NewApi")
    public static String buildMultipartBody(Bundle params, String boundary, String currentName) {
        if (params == null)
            return "";

        // Each entry becomes one part: --boundary, a Content-Disposition line, a blank line and
        // the value text, each ended by CRLF. For a top-level {k="v"} with boundary B the result
        // is --B, name="k", an empty line, v, then --B--, each on its own CRLF line.
        StringBuilder body = new StringBuilder();
        for (String key : params.keySet()) {
            Object value = params.get(key);
            // Inside a nested call the name takes the form parent[key], so {user={id="7"}} gives a
            // part named user[id].
            String name = AppUtils.isEmpty(currentName) ? key : currentName + "[" + key + "]";
            String valueInStr = "";
            if (value instanceof Bundle) {
                // A nested bundle's fields are parts of their own, named key[field].
                body.append(buildMultipartBody((Bundle) value, boundary, key));
                continue;
            } else if (value instanceof String) {
                valueInStr = (String) value;
            } else if (value instanceof Integer || value instanceof Float || value instanceof Double || value instanceof Boolean) {
                valueInStr = "" + value;
            } else if (value != null) {
                valueInStr = value.toString();
            } else {
                valueInStr = "";
            }
            body.append("--" + boundary + "\r\n");
            body.append("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + valueInStr + "\r\n");
        }
        // Only the outermost call closes the body.
        if (AppUtils.isEmpty(currentName)) {
            body.append("--" + boundary + "--\r\n");
        }
        return body.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
