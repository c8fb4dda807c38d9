/* Stand-in for the Oner RTC SDK's RendererCommon (ByteDance, not served): the drawer type renderers may be given. */
package com.ss.video.rtc.oner.video.render;

public class RendererCommon {
    /** Draws one frame's texture or buffer into the current surface. */
    public interface GlDrawer {
        void drawOes(int oesTextureId, float[] texMatrix, int frameWidth, int frameHeight, int viewportX, int viewportY, int viewportWidth, int viewportHeight);

        void release();
    }
}
