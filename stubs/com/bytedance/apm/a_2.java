/* Stand-in for ByteDance's APM entry `a_2` (obfuscated name, not served): init and start are no-ops. */
package com.bytedance.apm;

import android.content.Context;
import android.util.Log;

import com.bytedance.apm.c.c_2;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(Context application) {
        Log.d("Apm", "init");
    }

    public void a(c_2 config) {
        Log.d("Apm", "start");
    }
}
