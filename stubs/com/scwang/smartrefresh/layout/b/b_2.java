/* Stand-in for SmartRefreshLayout 1.x's RefreshState under its shortened name (not served); same constants as
 * constant.RefreshState, used by headers written against the shortened API. */
package com.scwang.smartrefresh.layout.b;

public enum b_2 {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    PullDownCanceled,
    PullUpCanceled,
    ReleaseToRefresh,
    ReleaseToLoad,
    RefreshReleased,
    LoadReleased,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
