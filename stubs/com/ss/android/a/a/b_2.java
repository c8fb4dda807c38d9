/* Stand-in for the third-party login helper interface of ByteDance's account SDK under its shortened name (not served). */
package com.ss.android.a.a;

import android.content.Context;

public interface b_2 {
    /** Prepares the helper; true when it can be used. */
    boolean a(Context context);

    /** Starts a login of the given platform type. */
    void a(int type, a_2 callback);

    interface a_2 {
        /** Login succeeded. */
        void a();

        /** Login failed or was cancelled. */
        void b();
    }
}
