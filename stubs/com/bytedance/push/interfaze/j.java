/* Stand-in for ByteDance push's click handler `interfaze.j` (obfuscated name, not served). */
package com.bytedance.push.interfaze;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

public interface j {
    JSONObject a(Context context, int type, long msgId, Uri openUrl, String extra);
}
