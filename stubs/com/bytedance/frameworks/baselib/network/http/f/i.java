/* Stand-in for ByteDance baselib's UrlUtils (obfuscated name http.f.i, not served): splits a url into base ("scheme://host[:port]") and path, moving its query parameters into a map. */
package com.bytedance.frameworks.baselib.network.http.f;

import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class i {
    private i() {
    }

    /** Returns (base, path); each query parameter goes into params (a repeated name keeps the last value). */
    public static Pair<String, String> a(String url, Map<String, String> params) {
        String[] parts = split(url);
        for (String[] pair : parseQuery(parts[2])) {
            if (params != null) params.put(pair[0], pair[1]);
        }
        return new Pair<>(parts[0], parts[1]);
    }

    /** Returns (base, path); each query parameter goes into params, repeated names keeping every value. */
    public static Pair<String, String> b(String url, Map<String, List<String>> params) {
        String[] parts = split(url);
        for (String[] pair : parseQuery(parts[2])) {
            if (params == null) continue;
            List<String> values = params.get(pair[0]);
            List<String> copy = values == null ? new ArrayList<String>() : new ArrayList<>(values);
            copy.add(pair[1]);
            params.put(pair[0], copy);
        }
        return new Pair<>(parts[0], parts[1]);
    }

    /** {base, path, query}; a url without a scheme has an empty base. */
    private static String[] split(String url) {
        if (url == null) throw new IllegalArgumentException("url is null");
        String rest = url;
        int hash = rest.indexOf('#');
        if (hash >= 0) rest = rest.substring(0, hash);
        String query = "";
        int question = rest.indexOf('?');
        if (question >= 0) {
            query = rest.substring(question + 1);
            rest = rest.substring(0, question);
        }
        String base = "";
        int scheme = rest.indexOf("://");
        if (scheme >= 0) {
            int slash = rest.indexOf('/', scheme + 3);
            if (slash >= 0) {
                base = rest.substring(0, slash);
                rest = rest.substring(slash);
            } else {
                base = rest;
                rest = "/";
            }
        }
        return new String[]{base, rest, query};
    }

    private static List<String[]> parseQuery(String query) {
        List<String[]> result = new ArrayList<>();
        if (query == null || query.isEmpty()) return result;
        for (String piece : query.split("&")) {
            if (piece.isEmpty()) continue;
            int eq = piece.indexOf('=');
            String name = eq >= 0 ? piece.substring(0, eq) : piece;
            String value = eq >= 0 ? piece.substring(eq + 1) : "";
            result.add(new String[]{decode(name), decode(value)});
        }
        return result;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
