/* Stand-in for the Oner RTC SDK's RtcProvider (ByteDance, not served): the vendor (provider) names the SDK knows. */
package com.ss.video.rtc.oner.engine;

public class RtcProvider {
    public static final String BYTE = "byte";
    public static final String AGORA = "agora";
    public static final String ZEGO = "zego";

    public static boolean isValidProvider(String provider) {
        return BYTE.equals(provider) || AGORA.equals(provider) || ZEGO.equals(provider);
    }
}
