/* Stand-in for Agora RTC SDK 3.x's gl.EglBase (not served): holds the shared EGL context the renderers are given; no EGL surface is made here. */
package io.agora.rtc.gl;

public class EglBase {
    public static final int[] CONFIG_PLAIN = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3040, 4, 0x3038};
    public static final int[] CONFIG_PIXEL_BUFFER = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3040, 4, 0x3033, 1, 0x3038};

    /** The context handed to renderers. */
    public interface Context {
        Object getSharedContext();
    }

    private final Object sharedContext;
    private final Context eglBaseContext;
    private volatile boolean released;

    private EglBase(Object sharedContext) {
        this.sharedContext = sharedContext;
        // Hands back the caller's context; the SDK creates a new EGL context sharing it, built
        // from configAttributes, ignored here.
        this.eglBaseContext = () -> this.sharedContext;
    }

    public static EglBase createEgl14(android.opengl.EGLContext sharedContext, int[] configAttributes) {
        return new EglBase(sharedContext);
    }

    public static EglBase createEgl10(javax.microedition.khronos.egl.EGLContext sharedContext, int[] configAttributes) {
        return new EglBase(sharedContext);
    }

    public Context getEglBaseContext() {
        return eglBaseContext;
    }

    public void release() {
        released = true;
    }
}
