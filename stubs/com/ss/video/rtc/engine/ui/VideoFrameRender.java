/* Stand-in for ByteRTC SDK's ui.VideoFrameRender (ByteDance, not served): the renderer behind ByteVideoSink; it works as the Oner SDK's VideoRender stand-in (counts frames, draws them black on a ready view). */
package com.ss.video.rtc.engine.ui;

import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.ss.video.rtc.oner.video.render.VideoRender;

import org.webrtc.EglBase;

import java.nio.ByteBuffer;

public class VideoFrameRender extends VideoRender {

    public VideoFrameRender(String name) {
        super(name);
    }

    public void init(EglBase.Context context) {
        start();
    }

    public void onStart() {
        start();
    }

    public void onDispose() {
        release();
    }

    public void setMirror(boolean mirror) {
        getEglRender().setMirror(mirror);
    }

    public void setRenderView(TextureView view) {
        setRenderView(view, null);
    }

    public void setRenderView(SurfaceView view) {
        setRenderView(view, null);
    }

    @Override
    public void setRenderView(Surface surface) {
        super.setRenderView(surface);
    }

    public void consumeByteBufferFrame(ByteBuffer buffer, ByteBuffer metaBuffer, int format, int width, int height, int rotation, long ts) {
        consumeByteBuffer(buffer, format, width, height, rotation, ts);
    }

    public void consumeByteArrayFrame(byte[] buffer, ByteBuffer metaBuffer, int format, int width, int height, int rotation, long ts) {
        consumeByteArray(buffer, format, width, height, rotation, ts);
    }

    public void consumeTextureFrame(int texture, ByteBuffer metaBuffer, int format, int width, int height, int rotation, long ts, float[] matrix) {
        consumeTextureFrame(texture, format, width, height, rotation, ts, matrix);
    }

    public void consumeYUVByteArrayFrame(byte[] y, byte[] u, byte[] v, int strideY, int strideU, int strideV, int width, int height, int rotation, long ts, ByteBuffer metaBuffer) {
        consumeByteArray(y, 1, width, height, rotation, ts);
    }
}
