/* Stand-in for Agora RTC SDK 3.x's gl.RendererCommon (not served): the drawer type renderers may be given. */
package io.agora.rtc.gl;

public class RendererCommon {
    public interface GlDrawer {
        void drawOes(int oesTextureId, float[] texMatrix, int frameWidth, int frameHeight, int viewportX, int viewportY, int viewportWidth, int viewportHeight);

        void release();
    }
}
