/* Stand-in for SmartRefreshLayout 1.x's RefreshKernel under its shortened name (not served): the layout's side of a
 * header. */
package com.scwang.smartrefresh.layout.a;

public interface h {
    /** The layout. */
    i a();
}
