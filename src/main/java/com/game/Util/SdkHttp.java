/*
 * Sends params as an application/x-www-form-urlencoded POST to the URL from
 * NativeInvoker.getNativeLoginServerIP() on a new thread and passes the UTF-8 reply body to the
 * listener. Any failure inside that thread goes to onError instead, from encoding through
 * connecting to reading. Either callback runs on the worker thread, not on the caller's.
 */
package com.game.Util;

import android.content.Context;

import com.game.framework.NativeInvoker;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * Plugin HTTP: posts the params as a form to the game's login server, whose URL is
 * NativeInvoker.getNativeLoginServerIP(), off the calling thread.
 */
public class SdkHttp {
    public static void post(Context context, final Hashtable<String, String> params, final SdkHttpListener listener) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // The separator goes before every pair except the first, so {uid=7} gives
                        // uid=7. Hashtable iteration order is unspecified, so the pairs may come
                        // in any order.
                        form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(NativeInvoker.getNativeLoginServerIP()).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form.toString().getBytes("UTF-8"));
                    }
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    // For an HTTP error status getInputStream throws, so those replies go to
                    // onError and never to onResponse.
                    try (InputStream in = conn.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            body.write(buffer, 0, n);
                        }
                    }
                    listener.onResponse(body.toString("UTF-8"));
                } catch (Exception e) {
                    listener.onError();
                }
            }
        }).start();
    }
}
