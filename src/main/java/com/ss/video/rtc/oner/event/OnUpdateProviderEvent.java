/*
 * Holds the provider-switch details carried by a JSON message and builds them from either a
 * signaling message or an HTTP response. Both factories read the same five required strings, each
 * of which throws JSONException if absent, and they differ only in the type they stamp.
 */
package com.ss.video.rtc.oner.event;

import org.json.JSONException;
import org.json.JSONObject;

public class OnUpdateProviderEvent {
    public enum Type {
        UPDATE,
        HTTP_REQUEST
    }

    public Type type;
    public String provider;
    public String token;
    public String appId;
    public String roomId;
    public String userId;
    // Parsed from "appSign": comma-separated hex bytes, each with a two-character prefix.
    public byte[] sign;

    public static OnUpdateProviderEvent fromSignaling(JSONObject jsonObject) throws JSONException {
        OnUpdateProviderEvent event = new OnUpdateProviderEvent();
        event.type = Type.UPDATE;
        event.provider = jsonObject.getString("provider");
        event.token = jsonObject.getString("token");
        event.appId = jsonObject.getString("appID");
        event.roomId = jsonObject.getString("roomID");
        event.userId = jsonObject.getString("userID");
        // optString returns the null fallback when appSign is missing, so sign stays null. An
        // empty appSign also leaves sign null rather than a zero-length array.
        String str = jsonObject.optString("appSign", null);
        if (str == null) {
            return event;
        }

        if (str.length() > 0) {
            String[] strings = str.split(",");
            event.sign = new byte[strings.length];
            for (int i = 0; i < strings.length; i++) {
                // Example: token "0x1f" loses its first two characters, parses as 31 and is stored
                // as 31; "0xff" parses as 255 and the byte cast stores -1. A token shorter than
                // two characters, or one with non-hex digits, throws an unchecked exception that
                // the declared JSONException does not cover.
                event.sign[i] = (byte) Integer.parseInt(strings[i].substring(2), 16);
            }
        }

        return event;
    }

    public static OnUpdateProviderEvent fromHttpResponse(JSONObject jsonObject) throws JSONException {
        OnUpdateProviderEvent event = new OnUpdateProviderEvent();
        event.type = Type.HTTP_REQUEST;
        event.provider = jsonObject.getString("provider");
        event.token = jsonObject.getString("token");
        event.appId = jsonObject.getString("appID");
        event.roomId = jsonObject.getString("roomID");
        event.userId = jsonObject.getString("userID");

        String str = jsonObject.optString("appSign", null);
        if (str == null) {
            return event;
        }

        if (str.length() > 0) {
            String[] strings = str.split(",");
            event.sign = new byte[strings.length];
            for (int i = 0; i < strings.length; i++) {
                event.sign[i] = (byte) Integer.parseInt(strings[i].substring(2), 16);
            }
        }

        return event;
    }

    @Override
    public String toString() {
        // The text leaves out type and sign.
        return "OnUpdateProviderEvent{" +
                "provider='" + provider + '\'' +
                ", token='" + token + '\'' +
                ", appId='" + appId + '\'' +
                ", roomId='" + roomId + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
