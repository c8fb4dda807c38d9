/* Stand-in for ByteDance's JS bridge result `subscription.b_2` (obfuscated name, not served): code 1 success / 0 failure, message and data, sent to the page as JSON. b_2.a is a factory. */
package com.bytedance.sdk.bridge.subscription;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {
    /** Factory of results. */
    public static class Factory {
        public b_2 a() { return new b_2(1, null, null); }
        public b_2 a(JSONObject data) { return new b_2(1, null, data); }
        public b_2 a(String msg, JSONObject data) { return new b_2(1, msg, data); }
    }

    public static final Factory a = new Factory();

    public final int code;
    public final String msg;
    public final JSONObject data;

    protected b_2(int code, String msg, JSONObject data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /** Success with data. */
    public static b_2 a(JSONObject data) { return new b_2(1, null, data); }

    /** Failure with a message. */
    public static b_2 a(String msg) { return new b_2(0, msg, null); }

    /** Success with a message and data. */
    public static b_2 a(String msg, JSONObject data) { return new b_2(1, msg, data); }

    public JSONObject toJSON() {
        JSONObject o = new JSONObject();
        try {
            o.put("code", code);
            if (msg != null) o.put("msg", msg);
            o.put("data", data != null ? data : new JSONObject());
        } catch (JSONException ignored) {
            // keys are constant
        }
        return o;
    }
}
