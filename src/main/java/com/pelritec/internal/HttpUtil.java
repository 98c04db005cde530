/*
 * Builds request payloads: a URL with a query string, a header-safe user agent, and signed
 * multipart bodies. post sorts the parameters, writes each as a form-data part, signs the
 * name=value pairs with SdkSettings.signKey and MD5, and appends a sign part. It then hands the
 * bytes to a PostRequestTask on ThreadPoolManager, so it returns before the request is sent.
 */
package com.pelritec.internal;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("ALL")
public class HttpUtil {
	/**
	 * Holds a target URL and header map; subclasses may overwrite url after the super call.
	 */
	public class BaseRequest {
		public String url;
		public Map<String, List<String>> headers;

		public BaseRequest(String url, Map<String, List<String>> headers) {
			this.url = url;
			this.headers = headers;
		}
	}

	public class EmptyRequest extends BaseRequest {
		protected EmptyRequest() {
			super(null, null);
		}
	}

	/**
	 * Adds a query string to url from String values only, with each key and value URL-encoded. For
	 * url "u" and a Bundle {a:"1", b:2} the result is "u?a=1", since b is an Integer. The "?" is
	 * added even if no value qualifies.
	 */
	public class BundleRequest extends BaseRequest {
		public BundleRequest(String url, Map<String, List<String>> headers, Bundle params) {
			super(url, headers);
			if (params != null) {
				StringBuilder builder = StringUtil.newBuilder(url, "?");
				String query;
				if (params == null) {
					query = "";
				} else {
					// 只拼接字符串类型的参数
					StringBuilder queryBuilder = new StringBuilder();
					boolean first = true;
					for (String key : params.keySet()) {
						if (!(params.get(key) instanceof String)) {
							continue;
						}
						if (first) {
							first = false;
						} else {
							queryBuilder.append("&");
						}
						queryBuilder.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(params.getString(key)));
					}
					query = queryBuilder.toString();
				}
				this.url = builder.append(query).toString();
			} else {
				this.url = url;
			}
		}
	}

	public HttpUtil() {
		// Below API level 8, HTTP keep-alive is switched off process-wide through the system
		// property.
		int ver = Integer.parseInt(android.os.Build.VERSION.SDK);
		if (ver < 8) {
			System.setProperty("http.keepAlive", "false");
		}
	}


    public static String getUserAgent() {
        String ua = "";
        if(Build.VERSION.SDK_INT >= 17){
            try {
                ua = WebSettings.getDefaultUserAgent(AppContextHolder.Holder.instance.context);
            } catch(Exception e){
                ua = System.getProperty("http.agent");
            }
        }else{
            ua = System.getProperty("http.agent");
        }
        StringBuilder sb = new StringBuilder();
        int length = ua.length();
        for (int i = 0; i < length; i++) {
            char c = ua.charAt(i);
            if (c > 0x1f && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int)c));
            }
        }
        return sb.toString();
    }


    /**
     * Reads in 1024-byte chunks until the end of the stream and returns all bytes without closing
     * the stream; failures are rethrown unchanged.
     */
    public static byte[] readAll(BufferedInputStream inputStream) {
        try {
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(buffer.length);

            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            return outputStream.toByteArray();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }

    }

    // 不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original Throwable escape without a throws clause; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }


    /**
     * Writes each Bundle entry as one form-data part, and a nested Bundle recurses under its key
     * to give parts named key[field]. Strings go in verbatim, other non-null values as their
     * string form, and null as an empty value.
     */
    @SuppressLint("NewApi")
    public static String buildMultipartBody(Bundle params, String boundary, String keyBase) {
        if (params == null)
            return "";
        StringBuilder buildup = new StringBuilder();

        for (String key : params.keySet()) {
            Object param = params.get(key);
            String raw = !CommonUtils2.isEmpty(keyBase) ? keyBase + "[" + key + "]" : key;
            String v = "";
            if (param instanceof Bundle) {
                // A nested bundle's fields are parts of their own, named key[field].
                buildup.append(buildMultipartBody((Bundle) param, boundary, key));
                continue;
            } else {
                if (param instanceof String) {
                    v = (String) param;
                } else if (param instanceof Integer ||
                        param instanceof Float ||
                        param instanceof Double ||
                        param instanceof Boolean) {
                    v = "" + param;
                } else if (param != null) {
                    v = param.toString();
                }
            }

            buildup.append("--" + boundary + "\r\n");
            buildup.append("Content-Disposition: form-data; name=\""
                    + raw + "\"\r\n\r\n" + v + "\r\n");
        }
        // Only the outermost call closes the body.
        if (CommonUtils2.isEmpty(keyBase)) {
            buildup.append("--" + boundary + "--\r\n");
        }
        return buildup.toString();
    }
	
	/**
     * 异步发送带签名的 multipart POST 请求
     */
    public void post(String url, Bundle params, HttpCallback callback){

        String multipartPost = "";
        if (params != null) {
            //multipart post
            StringBuilder builder = new StringBuilder();
            StringBuilder signInputText = new StringBuilder();

            Set<String> keySet = params.keySet();
            ArrayList<String> sortedKeys = new ArrayList<String>(keySet);
            // Sorting gives the sign input a fixed order that does not depend on Bundle iteration
            // order.
            Collections.sort(sortedKeys, CommonUtils2.keyComparator);
            String divide = "&";
            String keyBase = "";
            // MultipartPostTask declares this same boundary in its Content-Type header.
            String boundary = "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f";

            for(String key : sortedKeys){
                Object param = params.get(key);
                // keyBase is always empty here, so nameText is the key.
                String nameText = CommonUtils2.isEmpty(keyBase)?key:"\""+"["+key+"]";
                String valueText = "";
                // A nested Bundle leaves valueText empty, so it still enters the sign input as
                // "key=".
                if (param instanceof Bundle) {
                    // The nested fields are parts of their own; the bundle itself adds none.
                    builder.append(buildMultipartBody((Bundle)param, boundary, key));
                } else {
                    if (param instanceof String) {
                        valueText = (String)param;
                    } else if (param instanceof Integer ||
                            param instanceof Float ||
                            param instanceof Double ||
                            param instanceof Boolean) {
                        valueText = "" + param;
                    } else if (param != null) {
                        valueText = param.toString();
                    }

                    builder.append("--" + boundary + "\r\n");
                    builder.append("Content-Disposition: form-data; name=\""
                            + nameText + "\"\r\n\r\n" + valueText + "\r\n");
                }

                try {
                    // Only the sign input is URL-encoded: a value "a b" is sent raw but signed as
                    // "k=a+b".
                    signInputText.append(nameText + "=" + (URLEncoder.encode(valueText,"utf-8"))).append(divide);
                } catch (UnsupportedEncodingException e) {
                    signInputText.append(nameText + "=" + (valueText)).append(divide);
                }
            }


            String signedInput = signInputText.toString();
            // The trailing "&" is cut before the key is appended. Pairs "a=1&b=2&" with key K give
            // "a=1&b=2K", which is then MD5-hashed.
            String signedValue = StringUtil.newBuilder(signedInput.substring(0, signedInput.length() - 1)).append(SdkSettings.signKey).toString();

            signedValue =  CommonUtils2.md5(signedValue);

            builder.append("--" + boundary + "\r\n");
            builder.append("Content-Disposition: form-data; name=\"sign\"\r\n\r\n" + signedValue + "\r\n");
            builder.append("--" + boundary + "--\r\n");
            multipartPost = builder.toString();
        }
        // With null params the body is empty and carries no sign part.
        byte[] bytes = multipartPost.getBytes();


        PostRequestTask task = new PostRequestTask(this,url, null, bytes, callback);
        ThreadPoolManager.INSTANCE.execute(task);
    }

}
