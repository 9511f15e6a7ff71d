/*
 * Sends a URL-encoded form POST on a shared cached thread pool, collects the status, content
 * length and body into a RealResponse, then queues CallBackUtil.onResult on the main looper.
 * Failures come back inside the response, not as exceptions: an IOException is stored in
 * response.exception and leaves the body null, while an HTTP error status keeps the error stream's
 * text as the body. The connection is disconnected on every path before the callback is queued.
 */
package com.privolin.common.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Form POSTs over HttpURLConnection, sent off the main thread; the callback runs on the main
 * thread.
 */
public class UrlHttpUtil {
    private static final int TIMEOUT_MS = 15000;
    /**
     * A cached pool gives each concurrent request its own thread and reuses idle ones, so requests
     * never wait in line behind one another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void post(final String url, final Map<String, String> params, final CallBackUtil callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final RealResponse response = new RealResponse();
                String body = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(formBody(params).getBytes("UTF-8"));
                    out.close();
                    response.code = connection.getResponseCode();
                    response.contentLength = connection.getContentLength();
                    // For status 400 and above, getInputStream throws, so the error stream is read
                    // instead. It may be null, and then read returns a null body.
                    if (response.code < HttpURLConnection.HTTP_BAD_REQUEST) {
                        response.inputStream = connection.getInputStream();
                    } else {
                        response.errorStream = connection.getErrorStream();
                    }
                    body = read(response.inputStream != null ? response.inputStream : response.errorStream);
                } catch (IOException e) {
                    // A failure while connecting, writing or reading leaves body null. The code
                    // may already be set if the failure came after getResponseCode.
                    response.exception = e;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final String result = body;
                // The result is handed to the main looper so the callback can touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResult(response, result);
                    }
                });
            }
        });
    }

    private static String formBody(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value is sent as empty. For example, entries a=null and b="x y" give
            // a=&b=x+y. Pairs follow the map's iteration order.
            String value = entry.getValue() == null ? "" : entry.getValue();
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The bytes are decoded as UTF-8 whatever charset the server declares.
        return out.toString("UTF-8");
    }
}
