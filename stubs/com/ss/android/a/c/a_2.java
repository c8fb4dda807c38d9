/* Stand-in for the security-SDK hook interface of ByteDance's account SDK under its shortened name (not served). */
package com.ss.android.a.c;

import android.content.Context;

public interface a_2 {
    /** Starts the hook; true when it runs in this process. */
    boolean a(Context context);
}
