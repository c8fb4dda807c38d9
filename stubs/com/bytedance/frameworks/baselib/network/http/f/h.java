/* Stand-in for ByteDance baselib's UrlBuilder (obfuscated name http.f.h, not served): h(url), a(name, value) adds a query parameter, a() gives the url. */
package com.bytedance.frameworks.baselib.network.http.f;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class h {
    private final String url;
    private final List<String[]> params = new ArrayList<>();

    public h(String url) {
        this.url = url;
    }

    public h a(String name, String value) {
        params.add(new String[]{name, value});
        return this;
    }

    public h a(String name, int value) {
        return a(name, String.valueOf(value));
    }

    public String a() {
        if (params.isEmpty()) return url;
        StringBuilder sb = new StringBuilder(url);
        boolean hasQuery = url.indexOf('?') >= 0;
        for (String[] pair : params) {
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append('&');
            }
            sb.append(encode(pair[0])).append('=').append(encode(pair[1] == null ? "" : pair[1]));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return a();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
