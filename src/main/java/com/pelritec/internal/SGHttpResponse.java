/*
 * Holds an HTTP status code, a header map and a raw body. A null header map is replaced with an
 * empty Hashtable, so readers of headers never get null.
 */
package com.pelritec.internal;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class SGHttpResponse {

    public int statusCode;


    public Map<String, List<String>> headers;

   public byte[] body;

    public SGHttpResponse(int statusCode, Map<String, List<String>> headers, byte[] body) {
        try {
            this.statusCode = statusCode;
        }catch (Exception e){
            this.statusCode = -990005;
        }
        this.headers = headers;
        this.body = body;
        if (headers == null){
            this.headers=new Hashtable<>();
        }
    }

    /**
     * 获取服务器返回数据字串
     */
    public String getBodyString() {
        try {
            return new String(body, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            // A null body gives the literal text "null", not an empty string; the empty string is
            // returned only when UTF-8 decoding is unsupported.
            return "null";
        }
        return "";
    }

}
