/* Stand-in for Agora RTC SDK 3.x's io.agora.rtc.internal.RtcEngineImpl (Agora, not served): only the
 * native-class hooks Oner's AgoraRtcEngineWrapper calls by reflection; the engine itself is the
 * stand-in io.agora.rtc.RtcEngine. */
package io.agora.rtc.internal;

public class RtcEngineImpl {
    private static boolean sLibLoaded;

    /** The real one registers the JNI classes; there are none here. 0 = success. */
    private static int nativeClassInit() {
        return 0;
    }

    public static boolean isLibLoaded() {
        return sLibLoaded;
    }
}
