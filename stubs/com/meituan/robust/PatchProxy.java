/*
 * Stand-in for Meituan Robust's PatchProxy (hot-patch SDK, not served). No patch is ever loaded,
 * so every guarded method reports "not supported" and its own body runs.
 */
package com.meituan.robust;

/**
 * The redirect argument is ignored throughout, whereas Robust asks a non-null redirect's isSupport
 * and accessDispatch.
 */
public final class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic, int methodNumber) {
        return new PatchProxyResult();
    }

    public static boolean isSupport(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic, int methodNumber) {
        return false;
    }

    public static Object accessDispatch(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic, int methodNumber) {
        return null;
    }

    public static void accessDispatchVoid(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic, int methodNumber) {
    }
}
