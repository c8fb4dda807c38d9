/* Stand-in for the Oner RTC SDK's AgoraVideoRender (ByteDance, not served): the platform renderer behind AgoraRenderTool, on the Agora frame types; it works as the SDK's own VideoRender stand-in. */
package com.ss.video.rtc.oner.rtcvendor.Agora.video.render;

import com.ss.video.rtc.oner.video.render.VideoRender;

import io.agora.rtc.gl.EglBase;
import io.agora.rtc.gl.RendererCommon;
import io.agora.rtc.gl.VideoFrame;
import io.agora.rtc.mediaio.MediaIO;

import java.nio.ByteBuffer;

public class AgoraVideoRender extends VideoRender {
    private EglBase.Context eglContext;

    public AgoraVideoRender(String name) {
        super(name);
    }

    public void init(EglBase.Context context) {
        eglContext = context;
    }

    public void init(EglBase.Context context, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        eglContext = context;
    }

    public long getEGLContextHandle() {
        return 0;
    }

    public void setBufferType(MediaIO.BufferType type) {
        setBufferType(com.ss.video.rtc.oner.video.render.MediaIO.BufferType.valueOf(type.name()));
    }

    public void setPixelFormat(MediaIO.PixelFormat format) {
        setPixelFormat(com.ss.video.rtc.oner.video.render.MediaIO.PixelFormat.valueOf(format.name()));
    }

    public void consume(ByteBuffer buffer, int format, int width, int height, int rotation, long timestamp) {
        consumeByteBuffer(buffer, format, width, height, rotation, timestamp);
    }

    public void consume(byte[] data, int format, int width, int height, int rotation, long timestamp) {
        consumeByteArray(data, format, width, height, rotation, timestamp);
    }

    public void consume(int textureId, int format, int width, int height, int rotation, long timestamp, float[] matrix) {
        consumeTextureFrame(textureId, format, width, height, rotation, timestamp, matrix);
    }

    public void consume(VideoFrame frame) {
        consumeByteArray(null, 0, frame.getBuffer().getWidth(), frame.getBuffer().getHeight(), frame.getRotation(), frame.getTimestampNs());
    }
}
