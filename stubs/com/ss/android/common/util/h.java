/* Stand-in for ByteDance's UrlBuilder under its shortened name (not served): appends encoded query parameters. */
package com.ss.android.common.util;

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

    /** Adds one parameter; a null value is sent empty. */
    public h a(String name, String value) {
        params.add(new String[]{name, value == null ? "" : value});
        return this;
    }

    /** The URL with every added parameter in order. */
    public String a() {
        if (params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        int hashAt = sb.indexOf("#");
        String fragment = "";
        if (hashAt >= 0) {
            fragment = sb.substring(hashAt);
            sb.setLength(hashAt);
        }
        if (sb.indexOf("?") < 0) {
            sb.append('?');
        } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
            sb.append('&');
        }
        for (int i = 0; i < params.size(); i++) {
            if (i > 0) {
                sb.append('&');
            }
            sb.append(encode(params.get(i)[0])).append('=').append(encode(params.get(i)[1]));
        }
        return sb.append(fragment).toString();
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
