/* Stand-in for the abstract third-party login helper of ByteDance's account SDK under its shortened name (not served). */
package com.ss.android.a.a;

public abstract class a_2 implements b_2 {
}
