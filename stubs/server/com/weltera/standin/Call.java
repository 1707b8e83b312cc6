// Stand-in for the app's backend: one request as a route sees it (method, path, query, JSON body, signed-in user).
package com.weltera.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

public final class Call {
    public final String method;
    /** decoded path, e.g. /app/sms/sendSms or /image/a.jpg */
    public final String path;
    private final HttpUrl url;
    private final RecordedRequest request;
    private final byte[] body;
    private final Store store;

    Call(Backend backend, RecordedRequest request) {
        this.request = request;
        this.method = request.getMethod();
        // a plain-http proxy request names the absolute URL
        String[] requestLine = request.getRequestLine().split(" ");
        HttpUrl absolute = requestLine.length > 1 ? HttpUrl.parse(requestLine[1]) : null;
        this.url = absolute != null ? absolute : request.getRequestUrl();
        this.path = "/" + String.join("/", url.pathSegments());
        this.body = request.getBody().readByteArray();
        this.store = backend.store();
    }

    public String query(String name) {
        return url.queryParameter(name);
    }

    public int queryInt(String name, int defaultValue) {
        String value = query(name);
        return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
    }

    public String header(String name) {
        return request.getHeader(name);
    }

    public byte[] bytes() {
        return body;
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object (empty when there is none). */
    public JsonObject json() {
        JsonElement element = parse();
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** The body as a JSON array (empty when there is none). */
    public JsonArray jsonArray() {
        JsonElement element = parse();
        return element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    private JsonElement parse() {
        String text = text().trim();
        return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text);
    }

    /** The token of "Authorization: Bearer <token>", or null. */
    public String token() {
        String auth = header("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
    }

    /** The signed-in user (a row of "users"), or null when the token is missing or unknown. */
    public JsonObject user() {
        String token = token();
        JsonObject session = token == null ? null : store.find("tokens", "access_token", token);
        return session == null ? null : store.find("users", "userId", session.get("userId").getAsString());
    }

    /** userId of the signed-in user, or null. */
    public String userId() {
        JsonObject user = user();
        return user == null ? null : user.get("userId").getAsString();
    }
}
