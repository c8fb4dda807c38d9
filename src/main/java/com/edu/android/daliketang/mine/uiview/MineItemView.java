/*
 * Adds no behaviour to SettingItemView; the three constructors pass through, so the row can be
 * inflated from XML with or without a default style.
 */
package com.edu.android.daliketang.mine.uiview;

import android.content.Context;
import android.util.AttributeSet;

/** One entry row of the older "mine" page (settings, customer service, debug). */
public class MineItemView extends SettingItemView {

    public MineItemView(Context context) {
        super(context);
    }

    public MineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
