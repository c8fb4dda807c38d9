/* Stand-in for Uber's RxDogTag (not served): install() only records that it was asked for; RxJava's own error
 * handling is left as it is. */
package com.uber.rxdogtag;

public final class RxDogTag {
    private static volatile boolean installed;

    private RxDogTag() {
    }

    /** Install. */
    public static void a() {
        // Sets no RxJavaPlugins hooks, unlike RxDogTag's install.
        installed = true;
    }

    public static boolean isInstalled() {
        return installed;
    }
}
