/*
 * Callbacks that CommonTitleBar.onClick invokes for back, title and right-text clicks.
 */
package com.edu.android.common.widget;

public interface TitleBarListener {
	void onBackClick();
	void onTitleClick();
	void onRightClick();
}
