/*
 * Posts a request as a URL-encoded form on its own background thread, reads the JSON reply, turns
 * its data into the caller's class with Gson, and reports the outcome on the main thread. A reply
 * counts as success only when its code is 0. Any exception on the way, whether from the
 * connection, an HTTP error status or unparseable JSON, becomes a failure with ERROR_NETWORK.
 * readAll also serves picture downloads in UpdateManager.
 */
package com.rensaro.baschi.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 请求发送：后台线程以表单提交 postEncode()，服务器应答 {"code":0,"msg":"","data":{...}}，
 * data 由 Gson 解析为调用者指定的类，在主线程回调
 */
public class RequestSender {

    /**
     * Reported for every exception in send, including malformed JSON or a missing code field, not
     * only for a lost connection.
     */
    public static final int ERROR_NETWORK = -1;

    /**
     * Bound to the main looper so listeners can touch views and show toasts.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void send(final HttpRequest request, final Class<?> dataClass, final NetworkConnectListener listener) {
        new Thread() {
            @Override
            public void run() {
                int code;
                String msg = null;
                Object data = null;
                try {
                    JsonObject reply = JsonParser.parseString(post(request)).getAsJsonObject();
                    // A reply without code makes get return null and throw here, which the catch
                    // turns into ERROR_NETWORK.
                    code = reply.get("code").getAsInt();
                    // getAsString would throw on a JSON null and turn a server failure into
                    // ERROR_NETWORK; the check leaves msg null instead.
                    if (reply.has("msg") && !reply.get("msg").isJsonNull()) {
                        msg = reply.get("msg").getAsString();
                    }
                    JsonElement dataJson = reply.get("data");
                    // Data is converted only on success; code 0 with no data field still succeeds,
                    // with a null result. A Gson error lands in the catch, so the caller sees
                    // ERROR_NETWORK even though the server sent 0.
                    if (code == 0 && dataClass != null && dataJson != null) {
                        data = new Gson().fromJson(dataJson, dataClass);
                    }
                } catch (Exception e) {
                    code = ERROR_NETWORK;
                    msg = e.toString();
                }
                // Copied to final locals because the Runnable can only capture effectively final
                // variables.
                final int errorCode = code;
                final String errDesc = msg;
                final Object result = data;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode == 0) {
                            listener.onRequestSucceed(result, request.getRequestAction(), request.getRequestMark());
                        } else {
                            listener.onRequestFailure(errorCode, errDesc, request.getRequestAction(), request.getRequestMark());
                        }
                    }
                });
            }
        }.start();
    }

    private static String post(HttpRequest request) throws Exception {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : request.postEncode()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Each pair becomes name=value joined by &, e.g. name x and value a b give x=a+b; a
            // null name or value makes URLEncoder throw.
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getRequestUrl()).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try {
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // getInputStream throws for an HTTP error status, so such replies never reach JSON
            // parsing.
            return new String(readAll(conn.getInputStream()), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    //读取全部字节，图片下载也用它
    public static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Loops until read returns -1 (or 0), keeping the whole content in memory; the stream is
        // closed here for the caller.
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
