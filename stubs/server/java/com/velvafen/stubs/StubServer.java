// Stand-in for the maker's two servers, which cannot be had: the remote-params server (params.example) and the account,
// VIP, task and upload server (api.example). A plain local HTTP server on the JDK's com.sun.net.httpserver. Params come
// from stubs/server/params.json ("{server}" there becomes this server's own address). Accounts are kept in memory by token;
// VIP is never sold: buyVip makes an order that stays unpaid and coinToVip refuses. Only a caller's own markVip sets VIP.
// The app reaches it when the system property "stubs.server" holds its base address (see com.androidnetworking).
package com.velvafen.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class StubServer {
    private final HttpServer server;
    private final String base;
    private final JsonObject params;
    private final Map<String, Map<String, Object>> users = new HashMap<>();
    private final Map<String, Integer> praise = new HashMap<>();
    private final Map<String, Integer> orders = new HashMap<>();
    private final List<String> uploads = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(1000);

    public StubServer(File paramsFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        params = JsonParser.parseString(new String(Files.readAllBytes(paramsFile.toPath()), StandardCharsets.UTF_8)
                .replace("{server}", base)).getAsJsonObject();
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on stubs/server/params.json and points the app at it. */
    public static StubServer start() throws IOException {
        StubServer stub = new StubServer(new File("stubs/server/params.json"));
        System.setProperty("stubs.server", stub.base);
        return stub;
    }

    public String getBase() {
        return base;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("stubs.server");
    }

    /** For tests only: makes the user of this token a VIP. */
    public synchronized void markVip(String token) {
        users.get(token).put("vip", 1);
    }

    public synchronized List<String> getUploads() {
        return new ArrayList<>(uploads);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        byte[] body = read(exchange.getRequestBody());
        try {
            if (path.equals("/api/param/list")) {
                String query = exchange.getRequestURI().getQuery();
                String app = query == null ? "" : query.replaceAll(".*appName=([^&]*).*", "$1");
                if (params.has(app)) {
                    send(exchange, 200, params.get(app).toString());
                } else {
                    send(exchange, 404, "{\"code\":404,\"msg\":\"unknown app " + app + "\"}");
                }
            } else if (path.startsWith("/download/")) {
                send(exchange, 200, "stand-in apk " + path);
            } else if (path.equals("/oss")) {
                synchronized (this) {
                    uploads.add(new String(body, StandardCharsets.ISO_8859_1).replaceAll("(?s).*name=\"key\"\\r\\n\\r\\n([^\\r]*).*", "$1"));
                }
                send(exchange, 204, null);
            } else {
                JsonObject request = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                Map<String, Object> answer = account(path, request, exchange.getRequestHeaders().getFirst("token"));
                send(exchange, 200, new Gson().toJson(answer));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"code\":500,\"msg\":\"" + e + "\"}");
        }
    }

    private synchronized Map<String, Object> account(String path, JsonObject request, String token) {
        if (path.equals("/api/thirdPartyLogin")) {
            String key = request.get("type").getAsString() + ":" + request.get("appId").getAsString();
            Map<String, Object> user = null;
            for (Map<String, Object> u : users.values()) {
                if (key.equals(u.get("key"))) {
                    user = u;
                }
            }
            if (user == null) {
                user = new LinkedHashMap<>();
                user.put("key", key);
                user.put("id", ids.incrementAndGet());
                user.put("channel", request.get("type").getAsString());
                user.put("avatar", base + "/avatar/" + user.get("id") + ".png");
                user.put("coin", 0);
                user.put("vip", 0);
            } else {
                users.remove(user.get("token"));
            }
            user.put("token", UUID.randomUUID().toString());
            user.put("lastLoginTime", System.currentTimeMillis());
            users.put((String) user.get("token"), user);
            return answer(0, user);
        }
        Map<String, Object> user = token == null ? null : users.get(token);
        if (user == null) {
            return answer(401, null);
        }
        switch (path) {
            case "/api/vip/getInfo":
                return answer(0, user);
            case "/api/vip/vipGoodsInfo": {
                Map<String, Object> good = new HashMap<>();
                good.put("name", "年度会员");
                good.put("price", "68");
                Map<String, Object> info = new HashMap<>();
                info.put("goodsList", new Object[]{good});
                info.put("payTypes", "1");
                return answer(0, info);
            }
            case "/api/vip/buyVip": {
                String no = "NO" + ids.incrementAndGet();
                orders.put(no, 0);
                Map<String, Object> order = new HashMap<>();
                order.put("no", no);
                order.put("context", "order_no=" + no + "&goods=" + request.get("goodsName").getAsString());
                return answer(0, order);
            }
            case "/api/vip/getOrder": {
                Map<String, Object> order = new HashMap<>();
                order.put("status", orders.getOrDefault(request.get("no").getAsString(), 0));
                return answer(0, order);
            }
            case "/api/vip/restVip":
                users.remove(token);
                return answer(0, null);
            case "/api/vip/addCoin":
                user.put("coin", ((Number) user.get("coin")).intValue() + request.get("coin").getAsInt());
                return answer(0, user);
            case "/api/vip/coinToVip":
                return answer(403, null);
            case "/api/userLikeJob/likeJob":
                praise.put(token, 0);
                return answer(0, praiseInfo(token));
            case "/api/userLikeJob/likeJobView":
                return answer(0, praiseInfo(token));
            case "/api/common/aliOssForm": {
                Map<String, Object> form = new HashMap<>();
                String key = "praise/" + UUID.randomUUID() + "-" + request.get("fileName").getAsString();
                Map<String, Object> fields = new HashMap<>();
                fields.put("OSSAccessKeyId", "local");
                fields.put("key", key);
                fields.put("policy", "local");
                fields.put("Signature", "local");
                form.put("finalUrl", key);
                form.put("uploadDomain", base + "/oss");
                form.put("params", fields);
                return answer(0, form);
            }
            default:
                return answer(404, null);
        }
    }

    private Map<String, Object> praiseInfo(String token) {
        Map<String, Object> info = new HashMap<>();
        info.put("status", praise.getOrDefault(token, -1));
        return info;
    }

    private static Map<String, Object> answer(int code, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", code == 0 ? "ok" : "refused");
        answer.put("data", data);
        return answer;
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
        exchange.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
