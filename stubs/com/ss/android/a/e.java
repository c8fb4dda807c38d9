/* Stand-in for the entry point of ByteDance's account SDK under its shortened name (not served): keeps the host
 * dependency the app registers; sign-in itself is the account stand-in's business. */
package com.ss.android.a;

public class e {
    private static volatile com.ss.android.d hostDepend;

    public static void a(com.ss.android.d depend) {
        hostDepend = depend;
    }

    public static com.ss.android.d a() {
        return hostDepend;
    }
}
