/*
 * Holds a reply's status code, headers and raw body. A null header map is replaced by an empty
 * Hashtable, so headers is not null after construction.
 */
package com.pelritec.internal;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class HttpResponse {

    public int statusCode;
    public Map<String, List<String>> headers;
    public byte[] body;

    public HttpResponse(int statusCode, Map<String, List<String>> headers, byte[] body) {
        try {
            this.statusCode = statusCode;
        } catch (Exception e) {
            this.statusCode = -990005;
        }
        this.headers = headers;
        this.body = body;
        if (headers == null) {
            this.headers = new Hashtable<String, List<String>>();
        }
    }

    /**
     * Decodes the body as UTF-8. A null body returns the text "null", not an empty string.
     */
    public String getBodyText() {
        String ret = "";
        try {
            ret = new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            return "null";
        }
        return ret;
    }

}
