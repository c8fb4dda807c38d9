/* Stand-in for the host-dependency interface of ByteDance's account SDK under its shortened name (not served):
 * what the app supplies to the SDK (host, context, network adapter, event and login hooks). */
package com.ss.android;

import android.content.Context;

public interface d {
    /** Host of the account API. */
    String a();

    Context b();

    /** Network adapter the SDK sends its requests through. */
    com.bytedance.sdk.account.d_2 c();

    boolean d();

    boolean e();

    /** Event and user hooks of the platform. */
    com.bytedance.sdk.account.k.b_2 f();

    /** Third-party login helper. */
    com.ss.android.a.a.b_2 g();

    /** Security SDK parameter listener. */
    com.ss.android.a.c.a_2 h();
}
