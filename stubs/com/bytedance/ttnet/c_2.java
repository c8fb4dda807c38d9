/* Stand-in for TTNet's ITTNetDepend (obfuscated name ttnet.c_2, not served): what the app supplies to TTNet (context, shared settings, monitor events, host names). */
package com.bytedance.ttnet;

import android.content.Context;
import android.location.Address;

import org.json.JSONObject;

import java.util.Map;

public interface c_2 {
    Context a();

    String a(int type, String url) throws Exception;

    int a(Throwable tr, String[] remoteIp);

    void a(String event, JSONObject json);

    boolean b();

    String a(Context context, String key, String defaultValue);

    int a(Context context, String key, int defaultValue);

    void a(Context context, Map<String, ?> values);

    void i();

    String[] c();

    Map<String, String> g();

    void a(Context context, String url, String errorMessage, JSONObject logParam);

    Address a(Context context);

    void a(Context context, JSONObject json);

    String d();

    String e();

    String f();

    String h();
}
