/* Stand-in for the Oner RTC SDK's GetRtcServiceResponse (ByteDance, not served): the RTC service reply (which vendor, its app id, room, user, token). */
package com.ss.video.rtc.oner.onerengineimpl;

import org.json.JSONObject;

public class GetRtcServiceResponse {
    public int code;
    public String message;
    public String provider;
    public String appID;
    public String roomID;
    public String userID;
    public String token;
    public byte[] sign;
    public String traceId;
    public boolean enableInteractIntIdMode;

    /** Reads a signaling ack: {code, message, data: {provider, appID, roomID, userID, token, appSign, traceID}}. */
    public static GetRtcServiceResponse fromSignaling(JSONObject json) {
        GetRtcServiceResponse response = new GetRtcServiceResponse();
        response.code = json.optInt("code", -1);
        response.message = json.optString("message");
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            data = json;
        }
        response.provider = data.optString("provider", null);
        response.appID = data.optString("appID", null);
        response.roomID = data.optString("roomID", null);
        response.userID = data.optString("userID", null);
        response.token = data.optString("token", null);
        response.traceId = data.optString("traceID", null);
        response.enableInteractIntIdMode = data.optBoolean("enableInteractIntIdMode", false);
        String sign = data.optString("appSign", null);
        if (sign != null && sign.length() > 0) {
            String[] parts = sign.split(",");
            response.sign = new byte[parts.length];
            for (int i = 0; i < parts.length; i++) {
                response.sign[i] = (byte) Integer.parseInt(parts[i].trim().substring(2), 16);
            }
        }
        return response;
    }

    @Override
    public String toString() {
        return "GetRtcServiceResponse{code=" + code + ", provider='" + provider + "', appID='" + appID
                + "', roomID='" + roomID + "', userID='" + userID + "', token='" + token + "'}";
    }
}
