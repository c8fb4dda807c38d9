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

/**
 * Static request helpers. Each returns null without sending when o.a(url) holds or no INetworkApi
 * is obtained for the base url.
 */
public class NetworkRequestHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sends a GET with the given headers. Query parameters parsed out of the url travel in the map
     * filled below.
     */
    static v executeGet(int i, String str, List<b_2> list) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), str, list}, null, changeQuickRedirect, true, 1365);
        // When PatchProxy reports the call as supported, its result is returned and the body is
        // skipped.
        if (proxy.isSupported) {
            return (v) proxy.result;
        }
        if (o.a(str)) {
            return null;
        }
        Map linkedHashMap = new LinkedHashMap();
        // Splits the url into base url (first) and path (second), filling the map.
        Pair pair = com.bytedance.frameworks.baselib.network.http.f.i.a(str, linkedHashMap);
        Object obj = pair.first;
        // This may be null; the request is then skipped and null returned.
        INetworkApi iNetworkApi = (INetworkApi) g.a((String) obj, INetworkApi.class);
        List<com.bytedance.retrofit2.a.b_2> linkedList = new LinkedList<>();
        if (!(list == null || list.isEmpty())) {
            for (b_2 header : list) {
                // Null entries in the header list are dropped rather than failing the request.
                if (header != null) {
                    linkedList.add(new com.bytedance.retrofit2.a.b_2(header.b(), header.c()));
                }
            }
        }
        if (iNetworkApi != null) {
            return iNetworkApi.doGet(true, i, (String) pair.second, linkedHashMap, linkedList, null).a();
        }
        return null;
    }

    /**
     * Sends a POST with form fields from list. A repeated field name keeps the last value, since
     * each put replaces the earlier one.
     */
    static v executePost(int i, String str, List<c_2> list, List<b_2> list2) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), str, list, list2}, null, changeQuickRedirect, true, 1366);
        if (proxy.isSupported) {
            return (v) proxy.result;
        }
        if (o.a(str)) {
            return null;
        }
        Map linkedHashMap = new LinkedHashMap();
        Pair pair = com.bytedance.frameworks.baselib.network.http.f.i.a(str, linkedHashMap);
        Object obj = pair.first;
        INetworkApi iNetworkApi = (INetworkApi) g.a((String) obj, INetworkApi.class);
        List<com.bytedance.retrofit2.a.b_2> linkedList = new LinkedList<>();
        if (!(list2 == null || list2.size() == 0)) {
            for (b_2 header : list2) {
                if (header != null) {
                    linkedList.add(new com.bytedance.retrofit2.a.b_2(header.b(), header.c()));
                }
            }
        }
        Map linkedHashMap2 = new LinkedHashMap();
        if (!(list == null || list.isEmpty())) {
            for (c_2 param : list) {
                linkedHashMap2.put(param.a(), param.b());
            }
        }
        // This runs after the caller's fields are already in the map, so whatever e_2.a puts there
        // is sent alongside them.
        e_2.a(linkedHashMap2, true);
        if (iNetworkApi != null) {
            return iNetworkApi.doPost(i, (String) pair.second, linkedHashMap, linkedHashMap2, linkedList, null).a();
        }
        return null;
    }

    /**
     * Sends a multipart POST. The map passed in is modified: entries produced by e_2.a are added
     * to it, replacing caller fields with the same key.
     */
    private static v<String> executeMultiPart(int i, String str, Map<String, h> map, b_2... headers) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), str, map, headers}, null, changeQuickRedirect, true, 1367);
        if (proxy.isSupported) {
            return (v) proxy.result;
        }
        if (o.a(str)) {
            return null;
        }
        Map linkedHashMap = new LinkedHashMap();
        Pair pair = com.bytedance.frameworks.baselib.network.http.f.i.a(str, linkedHashMap);
        Object obj = pair.first;
        INetworkApi iNetworkApi = (INetworkApi) g.a((String) obj, INetworkApi.class);
        List<com.bytedance.retrofit2.a.b_2> linkedList = new LinkedList<>();
        if (!(headers == null || headers.length == 0)) {
            for (b_2 header : headers) {
                linkedList.add(new com.bytedance.retrofit2.a.b_2(header.b(), header.c()));
            }
        }
        // The map starts empty, so only what e_2.a adds is copied into the multipart map.
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        e_2.a(linkedHashMap2, true);
        if (!linkedHashMap2.isEmpty()) {
            for (Object item : linkedHashMap2.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                if (entry != null) {
                    ((Map) map).put(entry.getKey(), new com.bytedance.retrofit2.c.i((String) entry.getValue()));
                }
            }
        }
        if (iNetworkApi != null) {
            return iNetworkApi.postMultiPart(i, (String) pair.second, linkedHashMap, map, linkedList).a();
        }
        return null;
    }

    /**
     * Uploads file str3 as part of a multipart request, together with the text fields in map. A
     * null or empty map and a null header list are allowed.
     */
    static v<String> uploadFile(int i, String str, String str2, String str3, Map<String, String> map, List<b_2> list) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), str, str2, str3, map, list}, null, changeQuickRedirect, true, 1368);
        if (proxy.isSupported) {
            return (v) proxy.result;
        }
        if (o.a(str)) {
            return null;
        }
        Map linkedHashMap = new LinkedHashMap();
        // Text fields go in first, so the file put below replaces any of them with the key str2.
        if (!(map == null || map.isEmpty())) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                linkedHashMap.put(entry.getKey(), new com.bytedance.retrofit2.c.i((String) entry.getValue()));
            }
        }
        // The file is sent as a multipart field named str2.
        linkedHashMap.put(str2, new f(null, new File(str3)));
        // A null list sends no headers; an empty list gives an empty array with the same effect.
        b_2[] headers = list != null ? (b_2[]) list.toArray(new b_2[0]) : null;
        return executeMultiPart(i, str, linkedHashMap, headers);
    }
}
