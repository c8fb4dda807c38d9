/*
 * Stand-in for the Oner RTC SDK's VideoRender (ByteDance, not served): the platform renderer behind
 * VideoRenderTool. No GL here: each frame it is given is counted and, when the attached view has a
 * surface, drawn as a black fill (the stand-in vendors send blank frames); the last frame's size
 * and the frame count can be read back.
 */
package com.ss.video.rtc.oner.video.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import java.nio.ByteBuffer;

/**
 * Counts every frame passed to any consume method and records its size, then, only while started,
 * paints the attached TextureView or SurfaceView black instead of drawing the frame; a plain
 * Surface is held but never drawn to. init keeps only the context, start and stop toggle drawing,
 * and release drops the views.
 */
public class VideoRender {

    /** Mirror setting of the drawing stage. */
    public static class EglRender {
        private volatile boolean mirror;

        public void setMirror(boolean mirror) {
            this.mirror = mirror;
        }

        public boolean isMirror() {
            return mirror;
        }
    }

    private final String name;
    private final EglRender eglRender = new EglRender();
    private EglBase.Context eglContext;
    private MediaIO.BufferType bufferType = MediaIO.BufferType.BYTE_BUFFER;
    private MediaIO.PixelFormat pixelFormat = MediaIO.PixelFormat.I420;
    private SurfaceView surfaceView;
    private TextureView textureView;
    private Surface surface;
    private boolean started;
    private volatile int frameCount;
    private volatile int lastWidth;
    private volatile int lastHeight;

    public VideoRender(String name) {
        this.name = name;
    }

    public void init(EglBase.Context context) {
        eglContext = context;
    }

    public void init(EglBase.Context context, int[] configAttributes, RendererCommon.GlDrawer drawer) {
        eglContext = context;
    }

    public boolean start() {
        started = true;
        return true;
    }

    public void stop() {
        started = false;
    }

    public void release() {
        started = false;
        surfaceView = null;
        textureView = null;
        surface = null;
    }

    public EglRender getEglRender() {
        return eglRender;
    }

    public void setBufferType(MediaIO.BufferType type) {
        bufferType = type;
    }

    public void setPixelFormat(MediaIO.PixelFormat format) {
        pixelFormat = format;
    }

    public int getBufferType() {
        return bufferType.intValue();
    }

    public int getPixelFormat() {
        return pixelFormat.intValue();
    }

    public boolean isHasEglSurface() {
        return surfaceView != null || textureView != null || surface != null;
    }

    public void setRenderView(SurfaceView view, Object unused) {
        surfaceView = view;
    }

    public void setRenderView(TextureView view, Object unused) {
        textureView = view;
    }

    public void setRenderView(Surface view) {
        surface = view;
    }

    public void consumeByteBuffer(ByteBuffer data, int format, int width, int height, int rotation, long timestamp) {
        onFrame(width, height);
    }

    public void consumeByteArray(byte[] data, int format, int width, int height, int rotation, long timestamp) {
        onFrame(width, height);
    }

    public void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestamp, float[] matrix) {
        onFrame(width, height);
    }

    public void consume(VideoFrame frame) {
        onFrame(frame.getBuffer().getWidth(), frame.getBuffer().getHeight());
    }

    public int getFrameCount() {
        return frameCount;
    }

    public int getLastWidth() {
        return lastWidth;
    }

    public int getLastHeight() {
        return lastHeight;
    }

    public String getName() {
        return name;
    }

    private void onFrame(int width, int height) {
        frameCount++;
        lastWidth = width;
        lastHeight = height;
        // Frames that arrive before start or after stop are still counted and sized.
        if (!started) {
            return;
        }
        Canvas canvas = null;
        try {
            if (textureView != null && textureView.isAvailable()) {
                canvas = textureView.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                    textureView.unlockCanvasAndPost(canvas);
                }
            } else if (surfaceView != null && surfaceView.getHolder().getSurface().isValid()) {
                canvas = surfaceView.getHolder().lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                    surfaceView.getHolder().unlockCanvasAndPost(canvas);
                }
            }
        } catch (RuntimeException ignored) {
            // a view whose surface went away drops the frame
        }
    }
}
