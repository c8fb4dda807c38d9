/* Stand-in for the Oner RTC SDK's Zego ZegoLiveRoomVideoFrame (ByteDance, not served): an externally captured frame pushed to the Zego engine. */
package com.ss.video.rtc.oner.rtcvendor.Zego.ZegoLiveRoom.video;

import java.nio.ByteBuffer;

public class ZegoLiveRoomVideoFrame {
    public int format;
    public int[] strides = new int[4];
    public int width;
    public int height;
    public long timeStamp;
    public int textureID;
    public float[] transform;
    public int rotation;
    public ByteBuffer buf;
    public javax.microedition.khronos.egl.EGLContext eglContext11;
    public android.opengl.EGLContext eglContext14;
}
