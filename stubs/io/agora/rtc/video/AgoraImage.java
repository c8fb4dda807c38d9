/* Stand-in for Agora RTC SDK 3.x's video.AgoraImage (not served): an image placed on a transcoded stream. */
package io.agora.rtc.video;

public class AgoraImage {
    public String url;
    public int x;
    public int y;
    public int width;
    public int height;
}
