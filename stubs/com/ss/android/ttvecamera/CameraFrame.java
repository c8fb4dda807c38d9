/* Stand-in for TTVECamera's CameraFrame (not served): one frame handed to a frame callback. */
package com.ss.android.ttvecamera;

public class CameraFrame {
    public enum PixelFormat {
        PIXEL_FORMAT_YUV420,
        PIXEL_FORMAT_NV21,
        PIXEL_FORMAT_OpenGL_OES,
        PIXEL_FORMAT_JPEG
    }

    private final ImagePlanes planes;
    private final PixelFormat format;
    private final int width;
    private final int height;

    public CameraFrame(ImagePlanes planes, PixelFormat format, int width, int height) {
        this.planes = planes;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    public ImagePlanes getPlanes() {
        return planes;
    }

    public PixelFormat getFormat() {
        return format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
