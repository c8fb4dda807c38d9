/*
 * Stand-in for ByteDance's JS bridge core `js.b_2` (obfuscated name, not served). js.b_2.a keeps
 * the bridge modules (global, or per WebView) and runs calls from pages: a url
 * "<scheme>://dispatch_message/?msg=<json>" (scheme from the bridge config, or "bytedance")
 * carries {"func", "params", "__callback_id"}; the @BridgeMethod named func is called with its
 * @BridgeContext and @BridgeParam arguments, and its result goes back to the page through
 * window.JSBridge._handleMessageFromApp({"__msg_type":"callback","__callback_id","__params"}).
 */
package com.bytedance.sdk.bridge.js;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.j;
import com.bytedance.sdk.bridge.subscription.BridgeResult;
import com.bytedance.sdk.bridge.subscription.d;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class b_2 {
    private static final String TAG = "JsBridge";
    public static final b_2 a = new b_2();

    private final List<Object> globalModules = new CopyOnWriteArrayList<>();
    private final Map<WebView, List<Object>> viewModules = new WeakHashMap<>();
    private final Map<String, String> events = new ConcurrentHashMap<>();
    private volatile j handler;

    /** Installs the handler that decides whether a page may call a method. */
    public void a(j callHandler) {
        handler = callHandler;
    }

    /** Adds a module every page may call. */
    public void a(Object module) {
        if (module != null && !globalModules.contains(module)) globalModules.add(module);
    }

    /** Adds a module for one WebView; a(webView, null) only prepares the WebView for the bridge. */
    public synchronized void a(Object module, WebView webView) {
        if (webView == null && module instanceof WebView) {
            prepare((WebView) module);
            return;
        }
        if (module == null || webView == null) return;
        List<Object> list = viewModules.get(webView);
        if (list == null) viewModules.put(webView, list = new ArrayList<>());
        if (!list.contains(module)) list.add(module);
    }

    /** Removes a module of a WebView. */
    public synchronized void b(Object module, WebView webView) {
        List<Object> list = webView == null ? null : viewModules.get(webView);
        if (list != null) list.remove(module);
    }

    /** Declares an event the app sends to pages, with its privilege. */
    public void a(String event, String privilege) {
        if (event != null) events.put(event, privilege == null ? "public" : privilege);
    }

    void prepare(WebView webView) {
        try {
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
            Log.w(TAG, "prepare", e);
        }
    }

    boolean isBridgeUrl(String url) {
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String own = com.bytedance.sdk.bridge.e.a.config().jsScheme;
        return ("bytedance".equals(scheme) || (scheme != null && scheme.equals(own)))
                && "dispatch_message".equals(uri.getHost());
    }

    /** Runs the call a bridge url carries; false when the url is no bridge call. */
    boolean dispatch(WebView webView, String url) {
        if (!isBridgeUrl(url)) return false;
        try {
            JSONObject msg = new JSONObject(Uri.parse(url).getQueryParameter("msg"));
            call(webView, msg.optString("func"), msg.optJSONObject("params"), msg.optString("__callback_id", null));
        } catch (Exception e) {
            Log.e(TAG, "bad bridge message " + url, e);
        }
        return true;
    }

    private synchronized List<Object> modulesOf(WebView webView) {
        List<Object> all = new ArrayList<>();
        List<Object> own = webView == null ? null : viewModules.get(webView);
        if (own != null) all.addAll(own);
        all.addAll(globalModules);
        return all;
    }

    private static BridgeMethod find(Method m, String func) {
        BridgeMethod bm = m.getAnnotation(BridgeMethod.class);
        if (bm == null) return null;
        String name = bm.value().isEmpty() ? bm.a() : bm.value();
        return func.equals(name) ? bm : null;
    }

    void call(WebView webView, String func, JSONObject params, String callbackId) throws Exception {
        final JSONObject p = params == null ? new JSONObject() : params;
        d.Sink sink = result -> send(webView, "callback", callbackId, result.toJSON());
        for (Object module : modulesOf(webView)) {
            for (Class<?> c = module.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    BridgeMethod bm = find(m, func);
                    if (bm == null) continue;
                    String privilege = "protected".equals(bm.privilege()) ? bm.b() : bm.privilege();
                    j h = handler;
                    if (h != null && webView != null && !h.a(webView.getUrl(), func, privilege)) {
                        sink.send(BridgeResult.createErrorResult());
                        return;
                    }
                    m.setAccessible(true);
                    Object ret = m.invoke(module, args(m, p, webView, sink));
                    if (ret instanceof com.bytedance.sdk.bridge.subscription.b_2) sink.send((com.bytedance.sdk.bridge.subscription.b_2) ret);
                    return;
                }
            }
        }
        Log.w(TAG, "no bridge method " + func);
        sink.send(com.bytedance.sdk.bridge.subscription.b_2.a("no method " + func));
    }

    private static Object[] args(Method m, JSONObject p, WebView webView, d.Sink sink) {
        Class<?>[] types = m.getParameterTypes();
        Annotation[][] notes = m.getParameterAnnotations();
        Object[] out = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            for (Annotation a : notes[i]) {
                if (a instanceof BridgeContext) out[i] = context(types[i], webView, sink);
                else if (a instanceof BridgeParam) {
                    BridgeParam bp = (BridgeParam) a;
                    out[i] = value(types[i], p, bp.value().isEmpty() ? bp.a() : bp.value());
                }
            }
            if (out[i] == null && types[i].isPrimitive()) out[i] = value(types[i], new JSONObject(), "");
        }
        return out;
    }

    /** A context of the parameter's type: subscription.d, or a proxy of an interface with sendResult/getActivity. */
    private static Object context(Class<?> type, WebView webView, d.Sink sink) {
        d ctx = new d(webView, sink);
        if (type.isInstance(ctx)) return ctx;
        if (!type.isInterface()) return null;
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "sendResult":
                    ctx.a((com.bytedance.sdk.bridge.subscription.b_2) args[0]);
                    return null;
                case "getActivity":
                    return ctx.d();
                case "toString":
                    return "BridgeHost(" + webView + ")";
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                default:
                    return null;
            }
        });
    }

    private static Object value(Class<?> t, JSONObject p, String name) {
        if ("__all_params__".equals(name)) return p;
        if (t == int.class || t == Integer.class) return p.optInt(name);
        if (t == long.class || t == Long.class) return p.optLong(name);
        if (t == boolean.class || t == Boolean.class) return p.optBoolean(name);
        if (t == double.class || t == Double.class) return p.optDouble(name, 0);
        if (t == float.class || t == Float.class) return (float) p.optDouble(name, 0);
        if (t == JSONObject.class) return p.optJSONObject(name);
        if (t == String.class) {
            Object v = p.opt(name);
            return v == null || v == JSONObject.NULL ? "" : v.toString();
        }
        return p.opt(name);
    }

    /** Sends an event to the page. */
    public void sendEvent(WebView webView, String event, JSONObject data) {
        send(webView, "event", event, data);
    }

    /** Sends a message to the page on the WebView's thread. */
    void send(WebView webView, String type, String id, JSONObject params) {
        if (webView == null) return;
        JSONObject msg = new JSONObject();
        try {
            msg.put("__msg_type", type);
            if ("callback".equals(type)) msg.put("__callback_id", id);
            else msg.put("__event_id", id);
            msg.put("__params", params == null ? new JSONObject() : params);
        } catch (JSONException ignored) {
            // keys are constant
        }
        String js = "javascript:window.JSBridge && window.JSBridge._handleMessageFromApp(" + msg + ")";
        webView.post(() -> webView.evaluateJavascript(js, null));
    }
}
