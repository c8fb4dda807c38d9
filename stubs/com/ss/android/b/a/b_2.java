/* Stand-in for the HTTP header type of ByteDance's network SDK under its shortened name (not served). */
package com.ss.android.b.a;

public interface b_2 {
    /** Header name. */
    String b();

    /** Header value. */
    String c();
}
