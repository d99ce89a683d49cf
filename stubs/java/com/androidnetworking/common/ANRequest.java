// Stand-in for Fast Android Networking's ANRequest and its builders (see AndroidNetworking):
// the request runs on a background thread over HttpURLConnection, the answer is delivered on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ANRequest {
    private final String method;
    private final Builder<?> builder;

    private ANRequest(String method, Builder<?> builder) {
        this.method = method;
        this.builder = builder;
    }

    public void getAsString(final StringRequestListener listener) {
        new Thread(() -> {
            String body = null;
            ANError error = null;
            try {
                body = execute();
            } catch (ANError e) {
                error = e;
            } catch (Exception e) {
                error = new ANError(0, null, e);
            }
            final String response = body;
            final ANError anError = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (anError != null) {
                    listener.onError(anError);
                } else {
                    listener.onResponse(response);
                }
            });
        }, "ANRequest").start();
    }

    static String target(String url) {
        String server = System.getProperty("stubs.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int start = url.indexOf("://") + 3;
        int path = url.indexOf('/', start);
        return server + (path < 0 ? "" : url.substring(path).replaceFirst("^/+", "/"));
    }

    private String execute() throws Exception {
        StringBuilder url = new StringBuilder(target(builder.url.trim()));
        if (!builder.query.isEmpty()) {
            url.append(url.indexOf("?") < 0 ? '?' : '&');
            boolean first = true;
            for (Map.Entry<String, String> e : builder.query.entrySet()) {
                if (!first) url.append('&');
                first = false;
                url.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod(method);
        for (Map.Entry<String, String> e : builder.headers.entrySet()) {
            if (e.getValue() != null) connection.setRequestProperty(e.getKey(), e.getValue());
        }
        byte[] payload = null;
        String contentType = builder.contentType;
        if (builder.files.size() > 0 || builder instanceof MultiPartBuilder) {
            String boundary = "----" + UUID.randomUUID();
            contentType = "multipart/form-data; boundary=" + boundary;
            payload = multipart(boundary);
        } else if (builder.stringBody != null) {
            payload = builder.stringBody.getBytes("UTF-8");
        }
        if (payload != null) {
            connection.setDoOutput(true);
            if (contentType != null) connection.setRequestProperty("Content-Type", contentType);
            OutputStream out = connection.getOutputStream();
            out.write(payload);
            out.close();
        }
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        String text = in == null ? "" : new String(read(in), "UTF-8");
        connection.disconnect();
        if (code >= 400) {
            throw new ANError(code, text, null);
        }
        return text;
    }

    private byte[] multipart(String boundary) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> e : builder.parts.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                    + e.getValue() + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, File> e : builder.files.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                    + e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            FileInputStream in = new FileInputStream(e.getValue());
            out.write(read(in));
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B>> {
        final String url;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> parts = new LinkedHashMap<>();
        final Map<String, File> files = new LinkedHashMap<>();
        String contentType;
        String stringBody;

        Builder(String url) {
            this.url = url;
        }

        public B addHeaders(Map<String, String> headers) {
            if (headers != null) this.headers.putAll(headers);
            return (B) this;
        }

        public B setContentType(String contentType) {
            this.contentType = contentType;
            return (B) this;
        }
    }

    public static class GetRequestBuilder extends Builder<GetRequestBuilder> {
        public GetRequestBuilder(String url) {
            super(url);
        }

        public GetRequestBuilder addQueryParameter(Map<String, String> params) {
            if (params != null) query.putAll(params);
            return this;
        }

        public ANRequest build() {
            return new ANRequest("GET", this);
        }
    }

    public static class PostRequestBuilder extends Builder<PostRequestBuilder> {
        public PostRequestBuilder(String url) {
            super(url);
        }

        public PostRequestBuilder addStringBody(String body) {
            this.stringBody = body;
            return this;
        }

        public ANRequest build() {
            return new ANRequest("POST", this);
        }
    }

    public static class MultiPartBuilder extends Builder<MultiPartBuilder> {
        public MultiPartBuilder(String url) {
            super(url);
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            parts.put(key, value);
            return this;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            files.put(key, file);
            return this;
        }

        public ANRequest build() {
            return new ANRequest("POST", this);
        }
    }
}
