/*
 * Extends com.bytedance.common.utility.l to run GET, form POST and raw-byte POST requests through
 * an ICommonApi obtained from com.bytedance.ttnet.e.g. Each request splits the full URL with
 * splitUrl into a base URL, used to obtain the API, and a relative path with query, passed to the
 * call. It also converts the header map with toHeaderList and returns the response body cast to
 * String. The flag options.a, false when options is null, goes to every call. The two POST methods
 * wrap any failure in com.bytedance.common.utility.c_2 and keep the status code when the cause has
 * one; the GET method lets exceptions through unchanged.
 */
package com.edu.android.common.thirdsdk.helper;

import android.net.Uri;
import android.util.Pair;

import com.bytedance.article.common.network.ICommonApi;
import com.bytedance.common.utility.l;
import com.bytedance.retrofit2.a.b_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NetworkClient extends l {
    public static ChangeQuickRedirect redirect;

    private static List<b_2> toHeaderList(Map<String, String> headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{headers}, null, redirect, true, 1501);
        if (result.isSupported) {
            return (List) result.result;
        }

        // A null map gives null rather than an empty list, and that null is passed straight on to
        // ICommonApi. Entries keep the map's iteration order.
        if (headers == null) {
            return null;
        }
        List<b_2> headerList = new ArrayList<>();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            headerList.add(new b_2(entry.getKey(), entry.getValue()));
        }
        return headerList;
    }

    // Splits a URL into its base (scheme://host:port) and its path with query.
    private static Pair<String, String> splitUrl(String url) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, redirect, true, 1502);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        Uri uri = Uri.parse(url);
        StringBuilder baseUrl = new StringBuilder();
        final String scheme = uri.getScheme();
        final String host = uri.getHost();
        final int port = uri.getPort();
        if (host != null) {
            if (scheme != null) {
                baseUrl.append(scheme);
                baseUrl.append("://");
            }
            baseUrl.append(host);
            if (port > 0) {
                baseUrl.append(':');
                baseUrl.append(port);
            }
        }
        // Encoded forms are used so percent-escapes in the path and query pass through unchanged
        // instead of being decoded.
        String path = uri.getEncodedPath();
        String query = uri.getEncodedQuery();
        if (query != null) {
            path += "?" + query;
        }
        return new Pair<>(baseUrl.toString(), path);
    }

    @Override
    public String a(String url, Map<String, String> headers, l.a_2 options) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, headers, options}, this, redirect, false, 1503);
        if (result.isSupported) {
            return (String) result.result;
        }

        Pair<String, String> pair = splitUrl(url);
        String baseUrl = pair.first;
        String relativeUrl = pair.second;
        // ICommonApi is requested from ttnet on every call using only the base URL; the path
        // travels separately as relativeUrl.
        ICommonApi api = com.bytedance.ttnet.e.g.a(baseUrl, ICommonApi.class);
        boolean bypassCache = options != null && options.a;
        // Each ICommonApi call gets -1 as its first argument. a() on the returned call gives the
        // response, and its e() is cast to String.
        com.bytedance.retrofit2.v response = api.get(-1, relativeUrl, toHeaderList(headers), bypassCache).a();
        return (String) response.e();
    }

    @Override
    public String a(String s, List<Pair<String, String>> postData, Map<String, String> map, l.a_2 options) throws com.bytedance.common.utility.c_2 {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s, postData, map, options}, this, redirect, false, 1504);
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            Pair<String, String> pair = splitUrl(s);
            String baseUrl = pair.first;
            String relativeUrl = pair.second;
            ICommonApi api = com.bytedance.ttnet.e.g.a(baseUrl, ICommonApi.class);
            List<b_2> headers = toHeaderList(map);
            // LinkedHashMap keeps the posted order. A repeated key keeps its first position but
            // takes the last value, so (k,1),(k,2) posts k=2.
            Map<String, String> paramMap = new LinkedHashMap<>();
            if (postData != null) {
                for (Pair<String, String> param : postData) {
                    paramMap.put(param.first, param.second);
                }
            }
            boolean bypassCache = options != null && options.a;
            com.bytedance.retrofit2.v response = api.postForm(-1, relativeUrl, paramMap, headers, bypassCache).a();
            return (String) response.e();
        } catch (Exception e) {
            // A network exception that carries a status keeps its code in the rethrown c_2. Any
            // other failure, such as a URL that cannot be parsed, is rethrown with code 0.
            if (e instanceof com.bytedance.frameworks.baselib.network.http.a.c_2) {
                throw new com.bytedance.common.utility.c_2(
                        ((com.bytedance.frameworks.baselib.network.http.a.c_2) e).a(), e.getMessage());
            } else {
                throw new com.bytedance.common.utility.c_2(0, e.getMessage());
            }
        }
    }

    @Override
    public String a(String s, byte[] postData, Map<String, String> map, l.a_2 options) throws com.bytedance.common.utility.c_2 {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s, postData, map, options}, this, redirect, false, 1505);
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            Pair<String, String> pair = splitUrl(s);
            String baseUrl = pair.first;
            String relativeUrl = pair.second;
            ICommonApi api = com.bytedance.ttnet.e.g.a(baseUrl, ICommonApi.class);
            String contentType = null;
            // Content-Type is removed from the caller's map, which changes that map in place, and
            // given to the body instead. If the header is absent, the body gets a null content
            // type.
            if (map != null) {
                contentType = map.get("Content-Type");
                map.remove("Content-Type");
            }
            List<b_2> headers = toHeaderList(map);
            com.bytedance.retrofit2.c.e body = new com.bytedance.retrofit2.c.e(contentType, postData);
            boolean bypassCache = options != null && options.a;
            com.bytedance.retrofit2.v response = api.postData(-1, relativeUrl, body, headers, bypassCache).a();
            return (String) response.e();
        } catch (Exception e) {
            if (e instanceof com.bytedance.frameworks.baselib.network.http.a.c_2) {
                throw new com.bytedance.common.utility.c_2(
                        ((com.bytedance.frameworks.baselib.network.http.a.c_2) e).a(), e.getMessage());
            } else {
                throw new com.bytedance.common.utility.c_2(0, e.getMessage());
            }
        }
    }
}
