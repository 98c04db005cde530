/*
 * Posts one string as the form field "data", retrying until the reply's errno is "1000", with at
 * most five attempts. The connection is opened and configured once and stored in the static
 * LogParams.connection, and every attempt writes through that same object.
 */
package com.pelritec.internal;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogUploadTask implements Runnable {

    public final String data;

    public LogUploadTask(String data) {
        this.data = data;
    }

    @Override
    public void run() {
        int count = 0;
        String encode = "UTF-8";
        try {
            URL logUrl = new URL("http://g.gamelog.example/log/logUpdate");
            LogParams.connection = (HttpURLConnection) logUrl.openConnection();
            LogParams.connection.setDoOutput(true);
            LogParams.connection.setDoInput(true);
            LogParams.connection.setUseCaches(false);
            LogParams.connection.setRequestMethod("POST");
            LogParams.connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            LogParams.connection.setRequestProperty("Connection", "Keep-Alive");
            LogParams.connection.setRequestProperty("Charset", "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // count++ < 5 tests before incrementing, so the body runs at most five times, for count
        // values 0 to 4.
        while (count++ < 5) {
            try {
                LogParams.connection.connect();
                OutputStream out = LogParams.connection.getOutputStream();
                DataOutputStream dos = new DataOutputStream(out);
                // The whole payload is URL-encoded as UTF-8 to match the x-www-form-urlencoded
                // content type.
                String request = "data=" + URLEncoder.encode(data, encode);
                dos.writeBytes(request);
                dos.flush();
                dos.close();

                int responseCode = LogParams.connection.getResponseCode();
                // Any status other than 200 moves to the next attempt without reading the body.
                if (HttpURLConnection.HTTP_OK == responseCode) {
                    // 读取服务器响应数据
                    StringBuilder sb = new StringBuilder();
                    InputStream in = LogParams.connection.getInputStream();
                    InputStreamReader isr = new InputStreamReader(in, "UTF-8");
                    BufferedReader bfr = new BufferedReader(isr);
                    String line;
                    // readLine drops line breaks, so each one is restored as "\n".
                    while ((line = bfr.readLine()) != null) {
                        sb.append(line);
                        sb.append("\n");
                    }
                    bfr.close();
                    String response = sb.toString();
                    // Only this errno ends the loop. A non-JSON reply or one without errno leaves
                    // errno null, and another attempt follows.
                    String count1 = "1000";
                    String errno = null;
                    try {
                        JSONObject obj = new JSONObject(response);
                        errno = obj.getString("errno");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (count1.equals(errno)){
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An I/O failure uses up one of the five attempts.
                continue;
            }
        }
    }


}
