/* Stand-in for ByteDance's wschannel listener `app.b_2` (obfuscated name, not served). */
package com.bytedance.common.wschannel.app;

import com.bytedance.common.wschannel.b;
import com.bytedance.common.wschannel.model.d;

import org.json.JSONObject;

public interface b_2 {
    void a(d message);

    void a(b.b_2 frame, JSONObject json);
}
