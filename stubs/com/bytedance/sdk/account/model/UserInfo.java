/* Stand-in for the signed-in user of ByteDance's account SDK (not served): id, mobile and session key. */
package com.bytedance.sdk.account.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final long userId;
    private final String mobile;
    private final String sessionKey;

    public UserInfo(long userId, String mobile, String sessionKey) {
        this.userId = userId;
        this.mobile = mobile;
        this.sessionKey = sessionKey;
    }

    /** The user id as text. */
    public String a() {
        return String.valueOf(userId);
    }

    /** {"user_id", "mobile", "session_key"}. */
    public JSONObject b() {
        JSONObject o = new JSONObject();
        try {
            o.put("user_id", userId);
            o.put("mobile", mobile);
            o.put("session_key", sessionKey);
        } catch (JSONException ignored) {
            // keys are constant
        }
        return o;
    }
}
