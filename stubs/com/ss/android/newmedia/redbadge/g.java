/* Stand-in for ByteDance push's red badge handler under its shortened name (not served): handed to the push
 * config; launcher badges are not shown. */
package com.ss.android.newmedia.redbadge;

public class g {
}
