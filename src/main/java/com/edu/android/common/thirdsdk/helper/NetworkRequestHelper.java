/*
 * Issues GET, form POST and multipart requests through INetworkApi and returns the v object from
 * .a() on each call. Every request method first returns null when o.a(url) is true, and then
 * splits the url with i.a into a Pair and a query map. The Pair's first value is passed to g.a to
 * obtain the INetworkApi, and its second value is sent as the path. Header objects of type b_2 are
 * copied into retrofit headers through b() and c(). A null INetworkApi also gives null. uploadFile
 * builds the parts map and delegates to executeMultiPart.
 */
package com.edu.android.common.thirdsdk.helper;

import android.util.Pair;

import com.bytedance.common.utility.o;
import com.bytedance.frameworks.baselib.network.http.e_2;
import com.bytedance.retrofit2.c.f;
import com.bytedance.retrofit2.c.h;
import com.bytedance.retrofit2.v;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.e.g;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.b.a.a.c_2;
import com.ss.android.b.a.b_2;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NetworkRequestHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static v executeGet(int maxLength, String url, List<b_2> headers) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(maxLength), url, headers}, null, changeQuickRedirect, true, 1365);
        if (proxy.isSupported) {
            return (v) proxy.result;
        }
        // When o.a(url) is true, the method returns null before any parsing or request.
        if (o.a(url)) {
            return null;
        }
        // LinkedHashMap keeps query parameters in the order i.a adds them.
        Map query = new LinkedHashMap();
        // Splits the url into base url (first) and path (second), filling the map.
        Pair pair = com.bytedance.frameworks.baselib.network.http.f.i.a(url, query);
        INetworkApi iNetworkApi = g.a((String) pair.first, INetworkApi.class);
        List<com.bytedance.retrofit2.a.b_2> requestHeaders = new LinkedList<>();
        // A null or empty list gives no headers; null entries are skipped one by one.
        if (!(headers == null || headers.isEmpty())) {
            for (b_2 header : headers) {
                if (header != null) {
                    requestHeaders.add(new com.bytedance.retrofit2.a.b_2(header.b(), header.c()));
                }
            }
        }
        if (iNetworkApi != null) {
            // The maxLength limit is passed through unchanged to doGet.
            return iNetworkApi.doGet(true, maxLength, (String) pair.second, query, requestHeaders, null).a();
        }
        return null;
    }

    /**
     * Sends a POST with form fields from params. A repeated field name keeps the last value, since
     * each put replaces the earlier one.
     */
    static v executePost(int maxLength, String url, List<c_2> params, List<b_2> headers) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(maxLength), url, params, headers}, null, changeQuickRedirect, true, 1366);
        if (proxy.isSupported) {
            return (v) proxy.result;
        }
        if (o.a(url)) {
            return null;
        }
        Map query = new LinkedHashMap();
        Pair pair = com.bytedance.frameworks.baselib.network.http.f.i.a(url, query);
        INetworkApi iNetworkApi = g.a((String) pair.first, INetworkApi.class);
        List<com.bytedance.retrofit2.a.b_2> requestHeaders = new LinkedList<>();
        // Same header copying as executeGet, with size() == 0 as the empty test.
        if (!(headers == null || headers.size() == 0)) {
            for (b_2 header : headers) {
                if (header != null) {
                    requestHeaders.add(new com.bytedance.retrofit2.a.b_2(header.b(), header.c()));
                }
            }
        }
        Map fields = new LinkedHashMap();
        if (!(params == null || params.isEmpty())) {
            // Each param must be non-null here, since a() is called on it without a check.
            for (c_2 param : params) {
                fields.put(param.a(), param.b());
            }
        }
        // Called after the caller's fields are in the map and before the request, so anything
        // e_2.a puts under the same key replaces the caller's value.
        e_2.a(fields, true);
        if (iNetworkApi != null) {
            return iNetworkApi.doPost(maxLength, (String) pair.second, query, fields, requestHeaders, null).a();
        }
        return null;
    }

    /**
     * Adds entries to the caller's parts map instead of a copy, so uploadFile's map is changed by
     * this call. Unlike the list versions, entries of the headers array are not null-checked.
     */
    private static v<String> executeMultiPart(int maxLength, String url, Map<String, h> parts, b_2... headers) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(maxLength), url, parts, headers}, null, changeQuickRedirect, true, 1367);
        if (proxy.isSupported) {
            return (v) proxy.result;
        }
        if (o.a(url)) {
            return null;
        }
        Map query = new LinkedHashMap();
        Pair pair = com.bytedance.frameworks.baselib.network.http.f.i.a(url, query);
        INetworkApi iNetworkApi = g.a((String) pair.first, INetworkApi.class);
        List<com.bytedance.retrofit2.a.b_2> requestHeaders = new LinkedList<>();
        if (!(headers == null || headers.length == 0)) {
            for (b_2 header : headers) {
                requestHeaders.add(new com.bytedance.retrofit2.a.b_2(header.b(), header.c()));
            }
        }
        LinkedHashMap commonParams = new LinkedHashMap();
        // commonParams starts empty; whatever entries e_2.a leaves in it are added below as text
        // parts.
        e_2.a(commonParams, true);
        if (!commonParams.isEmpty()) {
            for (Object item : commonParams.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                if (entry != null) {
                    ((Map) parts).put(entry.getKey(), new com.bytedance.retrofit2.c.i((String) entry.getValue()));
                }
            }
        }
        if (iNetworkApi != null) {
            return iNetworkApi.postMultiPart(maxLength, (String) pair.second, query, parts, requestHeaders).a();
        }
        return null;
    }

    /**
     * Uploads file filePath as part of a multipart request, together with the text fields in fields. A
     * null or empty fields map and a null header list are allowed.
     */
    static v<String> uploadFile(int maxLength, String url, String fileKey, String filePath, Map<String, String> fields, List<b_2> headerList) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(maxLength), url, fileKey, filePath, fields, headerList}, null, changeQuickRedirect, true, 1368);
        if (proxy.isSupported) {
            return (v) proxy.result;
        }
        if (o.a(url)) {
            return null;
        }
        Map parts = new LinkedHashMap();
        // Text fields go in first, so the file put below replaces any of them with the key fileKey.
        if (!(fields == null || fields.isEmpty())) {
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                parts.put(entry.getKey(), new com.bytedance.retrofit2.c.i(entry.getValue()));
            }
        }
        // The file is sent as a multipart field named fileKey.
        parts.put(fileKey, new f(null, new File(filePath)));
        // A null list becomes a null array, which executeMultiPart treats the same as no headers.
        b_2[] headers = headerList != null ? headerList.toArray(new b_2[0]) : null;
        return executeMultiPart(maxLength, url, parts, headers);
    }
}
