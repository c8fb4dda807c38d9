/* Stand-in for ByteDance's common.utility string/UI helper `o` (obfuscated name, not served). */
package com.bytedance.common.utility;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public class o {
    /** Mask applied to each byte by c(String); d(String) undoes it. */
    private static final int MIX = 0x05;

    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }

    public static void a(Context context, String text) {
        ToastManager.showToast(context, text);
    }

    public static void a(Context context, int textRes) {
        ToastManager.showToast(context, textRes);
    }

    public static float a(Context context, float dp) {
        return p.a(context, dp);
    }

    /** Mixes a secret for sending ("mix_mode" 1): each UTF-8 byte xor 5, as lowercase hex. */
    public static String c(String s) {
        if (s == null) return null;
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format("%02x", (b ^ MIX) & 0xff));
        }
        return sb.toString();
    }

    /** Reverses c(String). */
    public static String d(String mixed) {
        if (mixed == null || (mixed.length() & 1) != 0) return mixed;
        byte[] out = new byte[mixed.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (Integer.parseInt(mixed.substring(2 * i, 2 * i + 2), 16) ^ MIX);
        }
        return new String(out, StandardCharsets.UTF_8);
    }
}
