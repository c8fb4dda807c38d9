/*
 * Stand-in for the Oner RTC SDK's GlUtils (ByteDance, not served): makes an EGL context of the
 * asked version (EGL14 or EGL10) for the vendor renderers to share; where EGL is not available
 * the context is EGL_NO_CONTEXT.
 */
package com.ss.video.rtc.oner.utils.gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

import javax.microedition.khronos.egl.EGL10;

public class GlUtils {

    public enum EglVersion {
        EGL10,
        EGL14
    }

    private final EglVersion version;
    private Object eglContext;
    private EGLDisplay display14;
    private javax.microedition.khronos.egl.EGLDisplay display10;

    private GlUtils(EglVersion version) {
        this.version = version;
    }

    public static GlUtils create(EglVersion version) {
        GlUtils utils = new GlUtils(version);
        if (version == EglVersion.EGL14) {
            utils.create14();
        } else {
            utils.create10();
        }
        return utils;
    }

    private void create14() {
        eglContext = EGL14.EGL_NO_CONTEXT;
        try {
            display14 = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            if (display14 == null || !EGL14.eglInitialize(display14, version, 0, version, 1)) {
                return;
            }
            int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_RENDERABLE_TYPE, 4, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            if (!EGL14.eglChooseConfig(display14, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
                return;
            }
            int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
            android.opengl.EGLContext context = EGL14.eglCreateContext(display14, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
            if (context != null) {
                eglContext = context;
            }
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            eglContext = EGL14.EGL_NO_CONTEXT;
        }
    }

    private void create10() {
        eglContext = EGL10.EGL_NO_CONTEXT;
        try {
            EGL10 egl = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
            display10 = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            if (display10 == null || !egl.eglInitialize(display10, version)) {
                return;
            }
            int[] attributes = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_NONE};
            javax.microedition.khronos.egl.EGLConfig[] configs = new javax.microedition.khronos.egl.EGLConfig[1];
            int[] count = new int[1];
            if (!egl.eglChooseConfig(display10, attributes, configs, 1, count) || count[0] == 0) {
                return;
            }
            int[] contextAttributes = {0x3098, 2, EGL10.EGL_NONE};
            javax.microedition.khronos.egl.EGLContext context = egl.eglCreateContext(display10, configs[0], EGL10.EGL_NO_CONTEXT, contextAttributes);
            if (context != null) {
                eglContext = context;
            }
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            eglContext = EGL10.EGL_NO_CONTEXT;
        }
    }

    /** android.opengl.EGLContext for EGL14, javax.microedition.khronos.egl.EGLContext for EGL10. */
    public Object getEglContext() {
        return eglContext;
    }

    public EglVersion getVersion() {
        return version;
    }

    public void release() {
        try {
            if (version == EglVersion.EGL14 && display14 != null && eglContext instanceof android.opengl.EGLContext
                    && eglContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(display14, (android.opengl.EGLContext) eglContext);
            } else if (version == EglVersion.EGL10 && display10 != null
                    && eglContext instanceof javax.microedition.khronos.egl.EGLContext && eglContext != EGL10.EGL_NO_CONTEXT) {
                ((EGL10) javax.microedition.khronos.egl.EGLContext.getEGL()).eglDestroyContext(display10,
                        (javax.microedition.khronos.egl.EGLContext) eglContext);
            }
        } catch (RuntimeException | UnsatisfiedLinkError ignored) {
            // nothing to free
        }
        eglContext = null;
    }
}
