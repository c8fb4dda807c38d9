package com.edu.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 该View是一个居中的TextView.
 */
public class CenterTextView extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * Hot-patch hook: when PatchProxy.proxy reports isSupported, a patch has handled the call and
     * the body below is skipped. Every method here follows this rule.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "CenterTextView";

    private StaticLayout layout;

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this,
                changeQuickRedirect, false, 3920).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // The layout depends on the width, so it is built here, after the new size is known.
        updateLayout();
    }

    private void updateLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3921).isSupported) {
            return;
        }
        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        // Takes the text, size and colour as they are at this call. It runs again before a draw
        // that finds the text changed, so a new text reaches the screen.
        layout = new StaticLayout(getText(), textPaint, getWidth(),
                Layout.Alignment.ALIGN_CENTER, 1, 0, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3922).isSupported) {
            return;
        }
        // Draws only the centred layout and skips super.onDraw. The field is set by updateLayout,
        // which runs from onSizeChanged and before a draw once the text has changed.
        if (layout.getText() != getText()) {
            updateLayout();
        }
        layout.draw(canvas);
    }
}
