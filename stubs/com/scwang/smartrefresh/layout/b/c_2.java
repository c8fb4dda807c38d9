/* Stand-in for SmartRefreshLayout 1.x's SpinnerStyle under its shortened name (not served). The layout moves every
 * header with the content (Translate). */
package com.scwang.smartrefresh.layout.b;

public enum c_2 {
    Translate,
    Scale,
    FixedBehind,
    FixedFront,
    MatchLayout
}
