/*
 * Builds a row of title, description and arrow from code rather than from a layout file, so
 * subclasses and XML tags get the same row. The title comes from android:text at inflation or from
 * setTitle later. setDesc both fills the description and decides whether it shows. The arrow stays
 * visible unless setArrowVisible(false) is called.
 */
package com.edu.android.daliketang.mine.uiview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.android.daliketang.mine.R;

/**
 * One row of a settings list: its title (the android:text of the layout tag) on the left, an
 * optional description and an arrow on the right. The whole row is clickable.
 */
public class SettingItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView descView;
    private final ImageView arrowView;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        setPadding(padding, 0, padding, 0);
        // Sizes are in dp, converted by density: 16dp of side padding and a 56dp minimum height,
        // e.g. 48 px and 168 px at density 3.0.
        setMinimumHeight((int) (56 * density));

        CharSequence title = null;
        if (attrs != null) {
            // Reads android:text from the tag alone. The TypedArray is recycled at once because it
            // comes from a shared pool.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            title = a.getText(0);
            a.recycle();
        }
        titleView = new TextView(context);
        // The fixed ids let other code find the title and description with findViewById, since the
        // fields are private.
        titleView.setId(R.id.setting_item_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setText(title);
        // Zero width with weight 1 makes the title take all the space the description and arrow
        // leave, which pushes those two to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        descView = new TextView(context);
        descView.setId(R.id.setting_item_desc);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Hidden until setDesc gets non-empty text.
        descView.setVisibility(GONE);
        addView(descView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arrowView = new ImageView(context);
        arrowView.setImageResource(R.drawable.mine_item_arrow);
        LayoutParams arrowParams = new LayoutParams((int) (16 * density), (int) (16 * density));
        arrowParams.leftMargin = (int) (4 * density);
        addView(arrowView, arrowParams);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /** Shows text on the right of the row; null or empty hides it. */
    public void setDesc(CharSequence desc) {
        descView.setText(desc);
        // The text is set even when it is hidden. TextView stores null as an empty string, so
        // getDesc returns empty text after setDesc(null).
        descView.setVisibility(desc == null || desc.length() == 0 ? GONE : VISIBLE);
    }

    public CharSequence getDesc() {
        return descView.getText();
    }

    public void setArrowVisible(boolean visible) {
        arrowView.setVisibility(visible ? VISIBLE : GONE);
    }
}
