/*
 * Implements com.ss.android.d and gives callers the API host, the application Context, an HTTP
 * adapter, event and user hooks, a login helper and a params listener. Every overridden method
 * except d() and e() first calls PatchProxy with its own index, and a supported result is returned
 * in place of the method body. The adapter from c() converts the SDK header list with
 * convertHeaders, runs the request through NetworkRequestHelper, and turns the response back with
 * convertResponse, so its three request methods share both helpers. No instance state is kept; the
 * only shared field is the static redirect read by PatchProxy.
 */
package com.edu.android.common.thirdsdk.helper;

import android.content.Context;

import com.bytedance.sdk.account.d_2;
import com.edu.android.common.url.EnvUtils;
import com.edu.android.config.EcConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.TeaAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HostDepend implements com.ss.android.d {

    /**
     * Static patch hook handed to each PatchProxy.proxy call in this class, along with a
     * per-method index from 1507 to 1514.
     */
    public static ChangeQuickRedirect redirect;

    @Override
    public String a() {
        // The same pattern runs through every method: arguments go into the Object array, with
        // primitives boxed, and a supported result cuts the method short.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 1507);
        if (result.isSupported) {
            return (String) result.result;
        }

        return EnvUtils.getHost();
    }

    @Override
    public Context b() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 1508);
        if (result.isSupported) {
            return (Context) result.result;
        }
        return EcConfig.getRequiredConfig().getContext();
    }

    @Override
    public d_2 c() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 1509);
        if (result.isSupported) {
            return (d_2) result.result;
        }

        // A new adapter is built on every call. It holds no fields of its own and delegates all
        // work to NetworkRequestHelper and the outer helpers.
        return new d_2() {

            // Separate patch hook for the adapter's own methods, which use indices 1517 to 1520.
            public static ChangeQuickRedirect redirect;

            @Override
            public com.ss.android.g a(int maxLength, String url, List<com.ss.android.f> headers) throws Exception {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(maxLength), url, headers}, this, redirect, false, 1517);
                if (result.isSupported) {
                    return (com.ss.android.g) result.result;
                }
                // Headers are converted before the GET runs; a null or empty header list becomes
                // an empty list, never null.
                com.bytedance.retrofit2.v response = NetworkRequestHelper.executeGet(maxLength, url, convertHeaders(headers));
                return convertResponse(response);
            }

            @Override
            public com.ss.android.g a(int maxLength, String url, Map<String, String> params, List<com.ss.android.f> headers) throws Exception {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(maxLength), url, params, headers}, this, redirect, false, 1518);
                if (result.isSupported) {
                    return (com.ss.android.g) result.result;
                }
                // Params become c_2 name/value pairs in the map's iteration order; a null map
                // posts an empty pair list instead of failing.
                List<com.ss.android.b.a.a.c_2> postParams = new ArrayList<>();
                if (params != null) {
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        postParams.add(new com.ss.android.b.a.a.c_2(param.getKey(), param.getValue()));
                    }
                }
                com.bytedance.retrofit2.v response = NetworkRequestHelper.executePost(maxLength, url, postParams, convertHeaders(headers));
                return convertResponse(response);
            }

            @Override
            public com.ss.android.g a(int maxLength, String url, Map<String, String> params, String fileKey, String filePath, List<com.ss.android.f> headers) throws Exception {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(maxLength), url, params, fileKey, filePath, headers}, this, redirect, false, 1519);
                if (result.isSupported) {
                    return (com.ss.android.g) result.result;
                }
                // uploadFile takes fileKey and filePath before params, which is a different order
                // from this method's own parameters.
                com.bytedance.retrofit2.v<String> response = NetworkRequestHelper.uploadFile(maxLength, url, fileKey, filePath, params, convertHeaders(headers));
                return convertResponse(response);
            }

            @Override
            public int a(Context ctx, Throwable exception) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, exception}, this, redirect, false, 1520);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // An exception of the frameworks c_2 type with status 503 yields 19, and any other
                // status, for example 404, yields 16. Every other throwable, including null
                // because instanceof is false for it, yields 0.
                if (exception instanceof com.bytedance.frameworks.baselib.network.http.a.c_2) {
                    int statusCode = ((com.bytedance.frameworks.baselib.network.http.a.c_2) exception).a();
                    if (statusCode == 503) {
                        //服务端维护
                        return 19;
                    } else {
                        return 16;
                    }
                }
                return 0;
            }
        };
    }

    /**
     * Rebuilds a com.ss.android.g from the status message, status code, header list and body of a
     * retrofit response. A null response returns null.
     */
    private com.ss.android.g convertResponse(com.bytedance.retrofit2.v response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, redirect, false, 1510);
        if (result.isSupported) {
            return (com.ss.android.g) result.result;
        }

        if (response != null) {
            // When response.a() is null, the code stays -1 and the message stays empty, and the g
            // is still built.
            int statusCode = -1;
            String statusMessage = "";
            if (response.a() != null) {
                statusMessage = response.a().a();
                statusCode = response.a().b();
            }
            List<com.ss.android.f> responseHeaders = new ArrayList<>();
            // Null header entries are skipped, so the result can be shorter than the source list;
            // a null or empty source gives an empty list.
            List<com.bytedance.retrofit2.a.b_2> headers = response.c();
            if (headers != null && headers.size() > 0) {
                for (com.bytedance.retrofit2.a.b_2 header : headers) {
                    if (header != null) {
                        responseHeaders.add(new com.ss.android.f(header.a(), header.b()));
                    }
                }
            }
            // The body is cast to String, so a response whose e() is not a String throws
            // ClassCastException here.
            String body = (String) response.e();
            return new com.ss.android.g(statusMessage, statusCode, responseHeaders, body);
        }
        return null;
    }

    /**
     * Copies the name and value of each non-null header into an a_2. Null or empty input returns a
     * fresh empty list, so the request helpers never receive null headers from here.
     */
    private List<com.ss.android.b.a.b_2> convertHeaders(List<com.ss.android.f> headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{headers}, this, redirect, false, 1511);
        if (result.isSupported) {
            return (List) result.result;
        }

        List<com.ss.android.b.a.b_2> supportHeaeds = new ArrayList<>();
        if (headers == null || headers.isEmpty()) {
            return supportHeaeds;
        }
        for (com.ss.android.f header : headers) {
            if (header != null) {
                supportHeaeds.add(new com.ss.android.b.a.a.a_2(header.a(), header.b()));
            }
        }
        return supportHeaeds;
    }

    @Override
    public com.bytedance.sdk.account.k.b_2 f() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 1512);
        if (result.isSupported) {
            return (com.bytedance.sdk.account.k.b_2) result.result;
        }

        // Two hooks. a(key, data) forwards an event to com.ss.android.common.c.a_2. a(uid,
        // sessionKey) sets the user id on AppLog first and then the session key on TeaAgent.
        com.bytedance.sdk.account.k.b_2 platformDepend = new com.bytedance.sdk.account.k.b_2() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void a(String key, JSONObject data) {
                if (PatchProxy.proxy(new Object[]{key, data}, this, redirect, false, 1521).isSupported) {
                    return;
                }
                com.ss.android.common.c.a_2.a(key, data);
            }

            @Override
            public void a(long uid, String sessionKey) {
                if (PatchProxy.proxy(new Object[]{new Long(uid), sessionKey}, this, redirect, false, 1522).isSupported) {
                    return;
                }
                AppLog.setUserId(uid);
                TeaAgent.setSessionKey(sessionKey);
            }
        };
        return platformDepend;
    }

    /**
     * This returns a fixed false with no PatchProxy check, so a patch cannot change the answer;
     * e() below behaves the same way.
     */
    @Override
    public boolean d() {
        return false;
    }

    @Override
    public com.ss.android.a.a.b_2 g() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 1513);
        if (result.isSupported) {
            return (com.ss.android.a.a.b_2) result.result;
        }

        // A new SdkLoginHelper is created on each call and nothing is cached; h() does the same
        // with StcSdkParamsListener.
        return new SdkLoginHelper();
    }


    @Override
    public com.ss.android.a.c.a_2 h() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 1514);
        if (result.isSupported) {
            return (com.ss.android.a.c.a_2) result.result;
        }

        return new StcSdkParamsListener();
    }

    @Override
    public boolean e() {
        return false;
    }
}
