/*
 * Hosts one doodle view stretched to fill this FrameLayout. addDoodleView attaches the first
 * non-null view it gets and ignores every later call, using the viewAdded flag.
 */
package com.edu.classroom.doodle.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DoodleViewContainer extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once a view is attached and never cleared in this class, so the container keeps its
     * first view.
     */
    private boolean viewAdded = false;

    public DoodleViewContainer(Context context) {
        this(context, null);
    }

    public DoodleViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDoodleView(View doodleView) {
        if (PatchProxy.proxy(new Object[]{doodleView}, this, changeQuickRedirect, false, 6294).isSupported) {
            return;
        }
        // A null argument leaves the flag unset, so a later non-null view is still accepted.
        if (viewAdded || doodleView == null) {
            return;
        }
        this.addView(doodleView, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        viewAdded = true;
    }

}
