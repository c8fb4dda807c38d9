/* Stand-in for Agora RTC SDK 3.x's ChannelMediaOptions (not served). */
package io.agora.rtc.models;

public class ChannelMediaOptions {
    public boolean autoSubscribeAudio = true;
    public boolean autoSubscribeVideo = true;
}
