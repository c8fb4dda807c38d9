/* Stand-in for Agora RTC SDK 3.x's Constants (not served: Central has only 4.x under another package). */
package io.agora.rtc;

/**
 * Holds just five of Agora's constants.
 */
public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CHANNEL_PROFILE_GAME = 2;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
}
