// Stand-in for the app's backend (api.*.example hosts) and Aliyun OSS: an in-process HTTPS server that every https URL reaches through the JVM's proxy settings.
package com.weltera.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class Backend {

    /** A route: answers one request. */
    public interface Handler {
        MockResponse handle(Call call) throws Exception;
    }

    public static final String[] HOSTS = {"api.farmstore.example", "api.farmshop.example", "api.shop.example",
            "api.agri-app.example", "api.agri-shop.example", "snyg.oss-cn-beijing.aliyuncs.com",
            "oss-cn-beijing.aliyuncs.com", "api.weixin.qq.com"};
    public static final Gson GSON = new Gson();
    private static final String TRUST_STORE_PASSWORD = "standin";
    private static Backend instance;

    private final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> userRoutes = new HashSet<>();
    private final List<Handler> fallbacks = new java.util.ArrayList<>();
    private final MockWebServer httpsProxy = new MockWebServer();
    private final MockWebServer httpProxy = new MockWebServer();

    /** Starts the stand-in once per JVM (later calls return the same one) and points the JVM's proxy and trust store at it. */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                Backend backend = new Backend();
                backend.boot();
                instance = backend;
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return instance;
    }

    private void boot() throws Exception {
        File[] seeds = new File("stubs/seed").listFiles((dir, name) -> name.endsWith(".json"));
        for (File seed : seeds == null ? new File[0] : seeds) {
            store.load(seed);
        }
        AuthRoutes.register(this);
        OssRoutes.register(this);
        ShowsRoutes.register(this);
        HerdRoutes.register(this);
        TrainRoutes.register(this);
        FarmerRoutes.register(this);
        StationRoutes.register(this);
        StoreRoutes.register(this); // its pay pre-order fallback answers any business type: after the specific ones
        QaRoutes.register(this);

        HeldCertificate.Builder cert = new HeldCertificate.Builder().commonName("backend stand-in");
        for (String host : HOSTS) {
            cert.addSubjectAlternativeName(host);
        }
        HeldCertificate held = cert.build();
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder().heldCertificate(held).build();
        KeyStore trustStore = KeyStore.getInstance("JKS");
        trustStore.load(null, null);
        trustStore.setCertificateEntry("standin", held.certificate());
        File trustFile = File.createTempFile("standin-truststore", ".jks");
        trustFile.deleteOnExit();
        try (OutputStream out = new FileOutputStream(trustFile)) {
            trustStore.store(out, TRUST_STORE_PASSWORD.toCharArray());
        }

        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return Backend.this.dispatch(request);
            }

            @Override
            public MockResponse peek() {
                // 隧道代理：CONNECT 之后升级为 TLS
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        };
        httpsProxy.useHttps(serverCerts.sslSocketFactory(), true);
        httpsProxy.setDispatcher(dispatcher);
        httpsProxy.start(InetAddress.getByName("127.0.0.1"), 0);
        // plain http URLs reach the same routes (and an http proxy turns off the OSS SDK's HTTP DNS lookups)
        httpProxy.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return Backend.this.dispatch(request);
            }
        });
        httpProxy.start(InetAddress.getByName("127.0.0.1"), 0);

        System.setProperty("javax.net.ssl.trustStore", trustFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "JKS");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(httpsProxy.getPort()));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(httpProxy.getPort()));
    }

    public Store store() {
        return store;
    }

    public int port() {
        return httpsProxy.getPort();
    }

    /** https://api.farmstore.example + path */
    public static String url(String path) {
        return "https://api.farmstore.example" + path;
    }

    /** Registers a route; method "GET", "POST", "PUT"... or "*" for any. */
    public synchronized void on(String method, String path, Handler handler) {
        if (routes.put(method + " " + path, handler) != null) {
            throw new IllegalStateException("route registered twice: " + method + " " + path);
        }
    }

    /** Like on(), but the request must carry a known "Authorization: Bearer" token, else HTTP 401. */
    public synchronized void onUser(String method, String path, Handler handler) {
        on(method, path, handler);
        userRoutes.add(method + " " + path);
    }

    /** Tried in order for a path no route has; a fallback answers null to pass. */
    public synchronized void fallback(Handler handler) {
        fallbacks.add(handler);
    }

    private synchronized MockResponse dispatch(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            return new MockResponse();
        }
        Call call = new Call(this, request);
        try {
            String key = call.method + " " + call.path;
            if (!routes.containsKey(key)) {
                key = "* " + call.path;
            }
            Handler handler = routes.get(key);
            if (handler != null) {
                if (userRoutes.contains(key) && call.user() == null) {
                    return json(401, result(401, "未登录或登录已过期", null));
                }
                return handler.handle(call);
            }
            for (Handler fallback : fallbacks) {
                MockResponse response = fallback.handle(call);
                if (response != null) {
                    return response;
                }
            }
            return json(404, result(404, "接口不存在: " + call.method + " " + call.path, null));
        } catch (Exception e) {
            e.printStackTrace();
            return json(500, result(500, String.valueOf(e), null));
        }
    }

    /** HTTP 200 {"code":200,"message":"success","result":result} */
    public static MockResponse ok(Object result) {
        return ok(result, "success");
    }

    public static MockResponse ok(Object result, String message) {
        return json(200, result(200, message, result));
    }

    /** HTTP 200 with a non-200 "code": the app shows "message" as the error. */
    public static MockResponse fail(int code, String message) {
        return json(200, result(code, message, null));
    }

    /** PageHelper-like page of list: {"list","pageNum","pageSize","size","total","hasNextPage"} */
    public static JsonObject page(List<?> list, int pageNum, int pageSize) {
        int from = Math.min(Math.max(pageNum - 1, 0) * pageSize, list.size());
        int to = Math.min(from + pageSize, list.size());
        JsonObject page = new JsonObject();
        page.add("list", GSON.toJsonTree(list.subList(from, to)));
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("size", to - from);
        page.addProperty("total", list.size());
        page.addProperty("hasNextPage", to < list.size());
        return page;
    }

    public static MockResponse json(int status, Object body) {
        String text = body instanceof JsonElement ? GSON.toJson((JsonElement) body) : GSON.toJson(body);
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(new okio.Buffer().write(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static JsonObject result(int code, String message, Object result) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        if (result != null) {
            body.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        }
        return body;
    }
}
