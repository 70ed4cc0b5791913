// Stand-in for the libGDX engine's Android backend: Net. Each request runs on a background
// thread over HttpURLConnection; the listener is called on that thread.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.net.HttpStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each request on a pooled daemon thread and reads the whole body as UTF-8 before calling the
 * listener.
 */
public class AndroidNet implements b.a.a.n {
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "NetThread");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void sendHttpRequest(a_2 request, c_2 listener) {
        if (request.getUrl() == null) {
            listener.b(new IllegalArgumentException("can't process a HTTP request without URL set"));
            return;
        }
        executor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                connection.setRequestMethod(request.getMethod());
                // Only the URL and method come from the request, with fixed 10-second timeouts;
                // libGDX also applies the request's own timeout, headers and content.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoInput(true);
                int status = connection.getResponseCode();
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                String body = in == null ? "" : readAll(in);
                listener.a(new Response(status, body));
            } catch (Exception e) {
                listener.b(e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static final class Response implements b_2 {
        private final HttpStatus status;
        private final String body;

        Response(int status, String body) {
            this.status = new HttpStatus(status);
            this.body = body;
        }

        @Override
        public HttpStatus a() {
            return status;
        }

        @Override
        public String b() {
            return body;
        }
    }
}
