/*
 * fetch blocks the calling thread until an answer arrives or a timeout hits. Each fetch calls
 * exactly one callback method, after the connection has been disconnected.
 */
package com.zenrofen.push.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Posts the parameters form-encoded and waits for the answer: the body of an HTTP 200 goes to the
 * callback's onSuccess, any other answer or error to its onFailure.
 */
public class HttpFetcher {
    /**
     * In milliseconds, applied both to connecting and to each read, so a stalled server fails
     * after about 5 s in either phase.
     */
    private static final int TIMEOUT = 5000;

    private final String url;
    private final List<RequestParam> params;
    private final HttpCallback callback;

    public HttpFetcher(String url, List<RequestParam> params, HttpCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    public void fetch() {
        String body = null;
        String error = null;
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (RequestParam param : params) {
                if (form.length() > 0)
                    form.append('&');
                // Names and values are URL-encoded as UTF-8, and a null value is sent empty. For
                // example, name "a b" with value null gives "a+b=".
                form.append(URLEncoder.encode(param.name, "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.value == null ? "" : param.value, "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            // Only 200 counts as success. Any other code goes to onFailure, for example as "HTTP
            // 404 for <url>", even 204.
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Copies the body in 4 KB chunks until the stream ends.
                while ((n = in.read(buffer)) > 0)
                    bytes.write(buffer, 0, n);
                in.close();
                body = bytes.toString("UTF-8");
            } else {
                error = "HTTP " + code + " for " + url;
            }
        } catch (Exception e) {
            // Any exception, including a timeout or a malformed URL, becomes the failure text.
            error = e.toString();
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        // The callbacks run outside the try block, so an exception thrown inside a callback
        // reaches fetch's caller instead of becoming onFailure.
        if (body != null)
            callback.onSuccess(body);
        else
            callback.onFailure(error);
    }
}
