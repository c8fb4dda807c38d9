/*
 * Draws the left compound drawable and the text as one centered block, and takes every touch
 * event. onDraw measures the text, the drawable and the padding between them, then shifts the
 * canvas before the normal text view drawing runs.
 */
package com.edu.classroom.im.ui.ev;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 让左侧 drawable 和文字作为整体居中显示
 */


public class DrawableLeftTextView extends AppCompatTextView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public DrawableLeftTextView(Context context) {
        super(context);
    }

    public DrawableLeftTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableLeftTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //消费所有触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7155).isSupported) {
            return;
        }
        // Index 0 of getCompoundDrawables is the left drawable. With no left drawable, the canvas
        // is not moved and drawing is the default.
        Drawable drawable = getCompoundDrawables()[0];
        if (drawable != null) {
            String text = getText().toString();
            Paint paint = getPaint();
            // measureText measures the whole string as one line, so this is the unwrapped text
            // width.
            float textWidth = paint.measureText(text);
            int drawPadding = getCompoundDrawablePadding();
            int drawWidth = drawable.getIntrinsicWidth();
            // Example: view width 300, text 100, drawable 24, padding 8 gives a body of 132, so
            // the canvas moves right by (300 - 132) / 2 = 84.
            float bodyWidth = textWidth + drawWidth + drawPadding;
            //居中
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        // The translation is still applied while the parent draws, so both the drawable and the
        // text are drawn shifted.
        super.onDraw(canvas);
    }

}
