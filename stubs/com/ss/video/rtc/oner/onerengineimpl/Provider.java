/* Stand-in for the Oner RTC SDK's Provider (ByteDance, not served): the vendor in use and its credentials for the room. */
package com.ss.video.rtc.oner.onerengineimpl;

import com.ss.video.rtc.oner.event.OnUpdateProviderEvent;

public class Provider {
    public String name = "";
    public String appId = "";
    public String roomId = "";
    public String userId = "";
    public String token = "";
    public byte[] sign;
    public String traceId = "";
    public boolean enableInteractIntIdMode;

    public static Provider from(GetRtcServiceResponse response) {
        Provider provider = new Provider();
        provider.name = response.provider;
        provider.appId = response.appID;
        provider.roomId = response.roomID;
        provider.userId = response.userID;
        provider.token = response.token;
        provider.sign = response.sign;
        provider.traceId = response.traceId;
        provider.enableInteractIntIdMode = response.enableInteractIntIdMode;
        return provider;
    }

    public static Provider from(OnUpdateProviderEvent event) {
        Provider provider = new Provider();
        provider.name = event.provider;
        provider.appId = event.appId;
        provider.roomId = event.roomId;
        provider.userId = event.userId;
        provider.token = event.token;
        provider.sign = event.sign;
        return provider;
    }

    @Override
    public String toString() {
        return "Provider{name='" + name + "', appId='" + appId + "', roomId='" + roomId + "', userId='" + userId + "'}";
    }
}
