/* Stand-in for the app-info interface of ByteDance's common SDK (not served): what the host app tells AppLog and push about itself. */
package com.ss.android.common;

import android.content.Context;

public interface a_2 {
    /** Application context. */
    Context a();

    /** App name. */
    String b();

    /** Version name. */
    String c();

    /** Channel. */
    String e();

    /** Tweaked channel. */
    String f();

    /** Version code. */
    int g();

    /** Device id known to the host, or "". */
    String h();

    /** Update version code. */
    int j();

    /** Manifest version code. */
    int k();

    /** App id. */
    int m();

    String n();

    long o();

    String p();

    String q();

    String r();
}
