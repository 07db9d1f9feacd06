// Stands in for the networking library's request builder (com.b.a_2): b(url) posts a form, a(url) gets; the request runs
// over HttpURLConnection on a worker thread and answers com.b.e.g on the main thread with the JSON object or an error.
// The system property stubs.server, when set, replaces the scheme://host[:port] of every URL.
package com.b;

import android.os.Handler;
import android.os.Looper;

import com.b.e.g;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;

import org.json.JSONObject;

public class a_2 {
    private final String url;
    private final boolean post;
    private Map<String, String> form;

    private a_2(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public static a_2 b(String url) {
        return new a_2(url, true);
    }

    public static a_2 a(String url) {
        return new a_2(url, false);
    }

    public a_2 a(Map<String, String> form) {
        this.form = form;
        return this;
    }

    /**
     * The priority is ignored here; each request starts its own thread at once.
     */
    public a_2 a(com.b.a.e priority) {
        return this;
    }

    public a_2 a() {
        return this;
    }

    public void a(final g listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                final JSONObject json = new JSONObject(send());
                main.post(() -> listener.a(json));
            } catch (Exception e) {
                final com.b.c.a_2 error = e instanceof com.b.c.a_2 ? (com.b.c.a_2) e : new com.b.c.a_2(String.valueOf(e), e);
                main.post(() -> listener.a(error));
            }
        }).start();
    }

    private String send() throws Exception {
        String server = System.getProperty("stubs.server");
        String target = server == null ? url : url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(server));
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        if (post) {
            StringBuilder body = new StringBuilder();
            if (form != null) {
                for (Map.Entry<String, String> field : form.entrySet()) {
                    if (field.getValue() == null) continue;
                    if (body.length() > 0) body.append('&');
                    body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
                }
            }
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                stream.transferTo(text);
            }
        }
        String answer = text.toString("UTF-8");
        if (code >= 400) throw new com.b.c.a_2(answer.isEmpty() ? "HTTP " + code : answer, null);
        return answer;
    }
}
