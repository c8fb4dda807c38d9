/* Stand-in for SmartRefreshLayout 1.x's OnRefreshListener under its shortened name (not served). */
package com.scwang.smartrefresh.layout.f;

public interface d {
    /** The user asked for a refresh. */
    void a_(com.scwang.smartrefresh.layout.a.i refreshLayout);
}
