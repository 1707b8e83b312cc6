/*
 * OkHttp interceptor that logs each call at info level: method, URL and request body size before
 * sending, then status, URL, elapsed milliseconds and the response body.
 */
package com.weltera.newby_master.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * 打印请求与返回的日志
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(request.method()).append(' ').append(request.url());
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            sb.append(" body length ").append(buffer.size());
        }
        Log.i(TAG, sb.toString());

        Response response = chain.proceed(request);
        // peekBody copies at most 1 MiB without consuming the body, so the returned response still
        // has its full body.
        Log.i(TAG, response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)\n"
                + response.peekBody(1024 * 1024).string());
        return response;
    }
}
