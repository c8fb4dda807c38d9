/* Stand-in for WebRTC's EglBase (not served): holds the shared EGL context the RTC code passes around; no EGL
 * surface is made here. */
package org.webrtc;

public class EglBase {
    public static final int[] CONFIG_PLAIN = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3040, 4, 0x3038};

    /** The context handed to renderers. */
    public interface Context {
        long getNativeEglContext();
    }

    private final Object sharedContext;
    private final int[] configAttributes;
    /**
     * getNativeEglContext gives 0 here; WebRTC's gives the handle of the EGL context its EglBase
     * creates, and none is created here.
     */
    private final Context eglBaseContext = () -> 0L;
    private volatile boolean released;

    private EglBase(Object sharedContext, int[] configAttributes) {
        this.sharedContext = sharedContext;
        this.configAttributes = configAttributes;
    }

    public static EglBase create() {
        return new EglBase(null, CONFIG_PLAIN);
    }

    public static EglBase createEgl14(int[] configAttributes) {
        return new EglBase(null, configAttributes);
    }

    public static EglBase createEgl14(android.opengl.EGLContext sharedContext, int[] configAttributes) {
        return new EglBase(sharedContext, configAttributes);
    }

    public static EglBase createEgl10(int[] configAttributes) {
        return new EglBase(null, configAttributes);
    }

    public static EglBase createEgl10(javax.microedition.khronos.egl.EGLContext sharedContext, int[] configAttributes) {
        return new EglBase(sharedContext, configAttributes);
    }

    public Context getEglBaseContext() {
        return eglBaseContext;
    }

    public void release() {
        released = true;
    }
}
