/*
 * The only addition to SettingItemView is setUpdateInfo, which writes into the row's description,
 * so the row's layout and visibility rules stay the same.
 */
package com.edu.android.daliketang.mine.uiview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The "check for updates" row of the about screen: a settings row whose description shows what
 * the last check found (e.g. the newer version name, or that the app is up to date).
 */
public class UpdateItemView extends SettingItemView {

    public UpdateItemView(Context context) {
        super(context);
    }

    public UpdateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpdateItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the result of an update check on the right of the row. */
    public void setUpdateInfo(CharSequence info) {
        // Null or empty info hides the description instead of leaving a blank slot.
        setDesc(info);
    }
}
