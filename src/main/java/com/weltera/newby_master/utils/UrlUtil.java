/*
 * Builds a GET URL by appending query parameters to a base string, using '?' before the first and
 * '&' after that. The keyed form URL-encodes only the value, as UTF-8, and skips nulls; the raw
 * form appends its text unchanged. Example: base a/b, then add("k","v 1"), then add("x=y") gives
 * a/b?k=v+1&x=y.
 */
package com.weltera.newby_master.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 拼接GET参数：UrlUtil.getInstance(url).add("k", v).add("k=v").toString()
 */
public class UrlUtil {
    private final StringBuilder url;
    private boolean hasParam;

    private UrlUtil(String url) {
        this.url = new StringBuilder(url);
        // If the base already holds a '?', the first added parameter is joined with '&'.
        this.hasParam = url.contains("?");
    }

    public static UrlUtil getInstance(String url) {
        return new UrlUtil(url);
    }

    public UrlUtil add(String key, Object value) {
        if (value == null) {
            return this;
        }
        try {
            return add(key + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @param param 已拼好的 "key=value"
     */
    public UrlUtil add(String param) {
        url.append(hasParam ? '&' : '?').append(param);
        hasParam = true;
        return this;
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
