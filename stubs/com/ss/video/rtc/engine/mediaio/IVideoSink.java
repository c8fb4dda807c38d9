/* Stand-in for ByteRTC SDK's mediaio.IVideoSink (ByteDance, not served): a renderer the engine hands decoded frames to. */
package com.ss.video.rtc.engine.mediaio;

import android.opengl.EGLContext;

import java.nio.ByteBuffer;

public interface IVideoSink {
    boolean onInitialize();

    boolean onStart();

    void onStop();

    void onDispose();

    EGLContext getEGLContextHandle();

    int getBufferType();

    int getPixelFormat();

    void consumeByteBufferFrame(ByteBuffer buffer, ByteBuffer metaBuffer, int pixelFormat, int width, int height, int rotation, long timestamp);

    void consumeByteArrayFrame(byte[] buffer, ByteBuffer metaBuffer, int pixelFormat, int width, int height, int rotation, long timestamp);

    void consumeTextureFrame(int textureId, ByteBuffer metaBuffer, int textureFormat, int width, int height, int rotation, long timestamp, float[] matrix);

    void consumeYUVByteArrayFrame(byte[] dataY, byte[] dataU, byte[] dataV, int strideY, int strideU, int strideV, int width, int height, int rotation, long timestamp, ByteBuffer metaBuffer);
}
