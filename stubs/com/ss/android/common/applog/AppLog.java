/* Stand-in for ByteDance's AppLog analytics SDK (not served): keeps a locally generated device id and
 * install id in SharedPreferences, adds the common query parameters, and writes events to android.util.Log. */
package com.ss.android.common.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ss.android.deviceregister.d_2;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AppLog {
    private static final String TAG = "AppLog";
    private static final String PREFS = "applog_stats";

    public interface ConfigUpdateListener {
        void onConfigUpdate();

        void onRemoteConfigUpdate(boolean updated);
    }

    private static volatile Context context;
    private static volatile com.ss.android.common.a_2 appContext;
    private static volatile ConfigUpdateListener configUpdateListener;
    private static volatile String serverDeviceId = "";
    private static volatile String installId = "";
    private static volatile String clientId = "";
    private static volatile String sessionKey = "";
    private static volatile long userId;
    private static volatile String channel;
    private static volatile String customVersion;
    private static volatile boolean reportCrash = true;
    private static final CountDownLatch deviceReady = new CountDownLatch(1);

    public static void setReportCrash(boolean report) {
        reportCrash = report;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setCustomVersion(String value) {
        customVersion = value;
    }

    public static void setAppContext(com.ss.android.common.a_2 value) {
        appContext = value;
    }

    public static void setConfigUpdateListener(ConfigUpdateListener listener) {
        configUpdateListener = listener;
    }

    /** Loads (or makes and stores) the ids, then tells the listeners on the main thread. */
    public static void init(Context ctx, boolean encrypt, UrlConfig urlConfig) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean changed = false;
        String did = sp.getString("device_id", "");
        String iid = sp.getString("install_id", "");
        String cid = sp.getString("clientudid", "");
        if (TextUtils.isEmpty(did)) {
            // The id is made locally here and kept in SharedPreferences, while AppLog itself gets
            // device_id and install_id back from its device-registration server.
            did = randomId();
            changed = true;
        }
        if (TextUtils.isEmpty(iid)) {
            iid = randomId();
            changed = true;
        }
        if (TextUtils.isEmpty(cid)) {
            cid = java.util.UUID.randomUUID().toString();
            changed = true;
        }
        if (changed) {
            sp.edit().putString("device_id", did).putString("install_id", iid).putString("clientudid", cid).apply();
        }
        serverDeviceId = did;
        installId = iid;
        clientId = cid;
        deviceReady.countDown();
        final String fDid = did;
        final String fIid = iid;
        final boolean fChanged = changed;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                d_2.notifyLoaded(fDid, fIid, fChanged);
                ConfigUpdateListener listener = configUpdateListener;
                if (listener != null) {
                    listener.onConfigUpdate();
                    listener.onRemoteConfigUpdate(fChanged);
                }
            }
        });
    }

    private static String randomId() {
        SecureRandom random = new SecureRandom();
        long value = 1000000000000000000L + (Math.abs(random.nextLong()) % 8000000000000000000L);
        return String.valueOf(value);
    }

    public static String getServerDeviceId() {
        return serverDeviceId;
    }

    public static String getInstallId() {
        return installId;
    }

    public static String getClientId() {
        return clientId;
    }

    public static void setSessionKey(String key) {
        sessionKey = key == null ? "" : key;
    }

    public static String getSessionKey() {
        return sessionKey;
    }

    public static void setUserId(long id) {
        userId = id;
    }

    public static long getUserId() {
        return userId;
    }

    public static void onActivityCreate(Context activity) {
        Log.v(TAG, "onActivityCreate " + activity);
    }

    public static void onResume(Context activity) {
        Log.v(TAG, "onResume " + activity);
    }

    public static void onPause(Context activity) {
        Log.v(TAG, "onPause " + activity);
    }

    public static void onEvent(Context ctx, String category, String tag, String label, long value, long extValue, JSONObject extJson) {
        // Events only reach logcat in this stub, whereas AppLog stores them and uploads them to
        // its server.
        Log.d(TAG, "event category=" + category + " tag=" + tag + " label=" + label + " value=" + value
                + " ext_value=" + extValue + " extra=" + extJson);
    }

    /** The v3 event entry used by AppLogNewUtils and EventLogger. */
    public static void onEventV3(String event, JSONObject params) {
        Log.d(TAG, "event v3 " + event + " " + params);
    }

    public static void recordMiscLog(Context ctx, String logType, JSONObject log) {
        Log.d(TAG, "misc log " + logType + " " + log);
    }

    /** Waits at most 3 s for init to have produced the ids. */
    public static void tryWaitDeviceInit() {
        try {
            deviceReady.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The parameters every request carries; the extra parameters from NetUtil come last. */
    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new LinkedHashMap<>();
        com.ss.android.common.a_2 app = appContext;
        if (!TextUtils.isEmpty(serverDeviceId)) {
            params.put("device_id", serverDeviceId);
        }
        if (!TextUtils.isEmpty(installId)) {
            params.put("iid", installId);
        }
        if (app != null) {
            params.put("aid", String.valueOf(app.m()));
            putIfNotEmpty(params, "app_name", app.b());
            putIfNotEmpty(params, "version_name", customVersion != null ? customVersion : app.c());
            params.put("version_code", String.valueOf(app.g()));
            params.put("update_version_code", String.valueOf(app.j()));
            params.put("manifest_version_code", String.valueOf(app.k()));
            putIfNotEmpty(params, "channel", channel != null ? channel : app.e());
        } else {
            putIfNotEmpty(params, "channel", channel);
            putIfNotEmpty(params, "version_name", customVersion);
        }
        params.put("device_platform", "android");
        params.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
        putIfNotEmpty(params, "os_version", Build.VERSION.RELEASE);
        putIfNotEmpty(params, "device_type", Build.MODEL);
        putIfNotEmpty(params, "device_brand", Build.BRAND);
        Map extra = NetUtil.readExtraParams();
        if (extra != null) {
            for (Object key : extra.keySet()) {
                Object value = extra.get(key);
                if (key != null && value != null) {
                    params.put(String.valueOf(key), String.valueOf(value));
                }
            }
        }
        return params;
    }

    private static void putIfNotEmpty(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    /** Appends the common parameters that the URL does not already carry. */
    public static String addCommonParams(String url, boolean deviceRegistered) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        int fragmentAt = url.indexOf('#');
        String fragment = "";
        if (fragmentAt >= 0) {
            fragment = url.substring(fragmentAt);
            sb.setLength(fragmentAt);
        }
        String query = sb.indexOf("?") >= 0 ? sb.substring(sb.indexOf("?") + 1) : "";
        boolean hasQuery = sb.indexOf("?") >= 0;
        for (Map.Entry<String, String> entry : getCommonParams().entrySet()) {
            String key = entry.getKey();
            if (("&" + query).contains("&" + key + "=")) {
                continue;
            }
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append('&');
            }
            sb.append(encode(key)).append('=').append(encode(entry.getValue()));
        }
        return sb.append(fragment).toString();
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    static Context getContext() {
        return context;
    }

    static boolean isReportCrash() {
        return reportCrash;
    }
}
