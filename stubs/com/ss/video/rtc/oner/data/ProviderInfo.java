/* Stand-in for the Oner RTC SDK's ProviderInfo (ByteDance, not served): the app id a provider (vendor) was created with. */
package com.ss.video.rtc.oner.data;

public class ProviderInfo {
    public String providerName;
    public String appId;

    public ProviderInfo(String providerName, String appId) {
        this.providerName = providerName;
        this.appId = appId;
    }
}
