/* Stand-in for ByteDance's QR code scanner `qrcode.a_2` (obfuscated name, not served): keeps the scan callbacks; no camera scan is started, so no result comes. */
package com.bytedance.qrcode;

import android.app.Activity;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private final List<Object> callbacks = new CopyOnWriteArrayList<>();

    public static a_2 a() {
        return INSTANCE;
    }

    /** Starts a scan whose result goes to callback. */
    public void a(Activity activity, Object callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
        Log.d("QrCode", "scanner not available");
    }

    /** Removes the callback. */
    public void b(Object callback) {
        callbacks.remove(callback);
    }
}
