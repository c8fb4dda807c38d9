/* Stand-in for ByteDance Frankie's host provider `e` (obfuscated name, not served): what the app tells the patch loader. */
package com.bytedance.frankie;

import android.app.Application;

import com.bytedance.common.utility.m;

public interface e {
    Application a();

    /** App id. */
    String b();

    /** Update version. */
    String c();

    /** Debug build. */
    boolean d();

    /** Posts the local patch info to the patch server and returns its reply. */
    String a(int type, String serverUrl, byte[] body, m.a_2 compress, String contentType) throws Exception;
}
