/* Stand-in for SmartRefreshLayout 1.x's RefreshLayout under its shortened name (not served). */
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface i extends RefreshLayout {
    /** Finish refresh. */
    RefreshLayout i();
}
