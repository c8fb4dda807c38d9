/* Stand-in for the Oner RTC SDK's TokenUtils (ByteDance, not served): packs the app's RTC token with the app id, room and user into the token sent to the RTC service (Base64 of a JSON object). */
package com.ss.video.rtc.oner.utils;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class TokenUtils {
    public static String buildToken(String token, String appId, String roomId, String userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", token == null ? "" : token);
            json.put("appID", appId == null ? "" : appId);
            json.put("roomID", roomId == null ? "" : roomId);
            json.put("userID", userId == null ? "" : userId);
        } catch (JSONException e) {
            return token;
        }
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
