// Stand-in for Aliyun OSS (bucket snyg at oss-cn-beijing) and the backend's STS grant for it: objects are kept in the Store.
package com.weltera.standin;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

public final class OssRoutes {
    /** Where the app loads an object of the bucket from: URL + key. */
    static final String URL = "https://snyg.oss-cn-beijing.aliyuncs.com/";

    static void register(Backend backend) {
        Store store = backend.store();
        backend.onUser("*", "/app/oss/file/authorizeSTSInfo", call -> authorizeSTSInfo());
        backend.fallback(call -> object(store, call));
    }

    // 临时授权，一小时有效；result 是 JSON 文本（OssAuthorizeInfo.parse 把 result 当字符串解析）
    private static MockResponse authorizeSTSInfo() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        JsonObject sts = new JsonObject();
        sts.addProperty("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", ""));
        sts.addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        sts.addProperty("securityToken", UUID.randomUUID().toString().replace("-", ""));
        sts.addProperty("expiration", format.format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
        return Backend.ok(sts.toString());
    }

    /** PUT /<objectKey> stores the object; GET /<objectKey> returns it; anything else passes (null). */
    private static MockResponse object(Store store, Call call) throws Exception {
        // No Authorization header or STS token is checked here, whereas OSS verifies each
        // request's signature.
        String key = call.path.substring(1);
        if ("PUT".equals(call.method)) {
            String etag = new BigInteger(1, MessageDigest.getInstance("MD5").digest(call.bytes())).toString(16).toUpperCase();
            while (etag.length() < 32) etag = "0" + etag;
            store.delete("ossObjects", "key", key);
            JsonObject object = new JsonObject();
            object.addProperty("key", key);
            object.addProperty("contentType", call.header("Content-Type"));
            object.addProperty("etag", etag);
            object.addProperty("data", Base64.getEncoder().encodeToString(call.bytes()));
            store.insert("ossObjects", "id", object);
            return new MockResponse().setHeader("ETag", "\"" + etag + "\"")
                    .setHeader("x-oss-request-id", UUID.randomUUID().toString());
        }
        JsonObject object = store.find("ossObjects", "key", key);
        if ("GET".equals(call.method) && object != null) {
            MockResponse response = new MockResponse()
                    .setHeader("ETag", "\"" + object.get("etag").getAsString() + "\"")
                    .setBody(new okio.Buffer().write(Base64.getDecoder().decode(object.get("data").getAsString())));
            if (object.has("contentType")) {
                response.setHeader("Content-Type", object.get("contentType").getAsString());
            }
            return response;
        }
        // A GET of an unknown key and every other method, such as HEAD or DELETE, return null
        // here, while OSS answers 404 NoSuchKey or performs the operation.
        return null;
    }
}
