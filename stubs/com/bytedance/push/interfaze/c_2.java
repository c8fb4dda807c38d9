/* Stand-in for ByteDance push's event reporter `interfaze.c_2` (obfuscated name, not served). */
package com.bytedance.push.interfaze;

import android.content.Context;

import org.json.JSONObject;

public interface c_2 {
    void a(String eventName, JSONObject params);

    void a(Context context, String category, String tag, String label, long value, long extValue, JSONObject extraJson);
}
