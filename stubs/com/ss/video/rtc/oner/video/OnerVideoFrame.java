/* Stand-in for the Oner RTC SDK's OnerVideoFrame (ByteDance, not served): one externally captured video frame (texture or buffer). */
package com.ss.video.rtc.oner.video;

import java.nio.ByteBuffer;

public class OnerVideoFrame {
    public static final int FORMAT_TEXTURE_OES = 11;
    public static final int FORMAT_TEXTURE_2D = 10;

    public int format = FORMAT_TEXTURE_2D;
    public long timeStamp;
    public int stride;
    public int width;
    public int height;
    public int textureID;
    public boolean syncMode;
    public float[] transform;
    public javax.microedition.khronos.egl.EGLContext eglContext11;
    public android.opengl.EGLContext eglContext14;
    public byte[] buf;
    public int cropLeft;
    public int cropTop;
    public int cropRight;
    public int cropBottom;
    public int rotation;
    public ByteBuffer videoFrameExtendedData;
}
