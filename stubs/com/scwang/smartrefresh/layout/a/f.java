/* Stand-in for SmartRefreshLayout 1.x's RefreshHeader under its shortened name (not served): a header written
 * against the shortened API; the layout calls these members instead of the RefreshInternal ones. */
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

public interface f extends RefreshHeader {
    c_2 getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Initialised by the layout. */
    void a(h kernel, int height, int maxDragHeight);

    /** Released: the refresh animation starts. */
    void a(i layout, int height, int maxDragHeight);

    /** Refresh started. */
    void b(i layout, int height, int maxDragHeight);

    /** Finished; returns how long (ms) the finish state stays. */
    int a(i layout, boolean success);

    /** Horizontal drag. */
    void a(float percentX, int offsetX, int offsetMax);

    /** Whether horizontal drag is supported. */
    boolean a();

    /** Moved. */
    void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** State changed. */
    void a(i layout, b_2 oldState, b_2 newState);
}
