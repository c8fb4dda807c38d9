/*
 * A custom-drawn toggle: checked picks the track color and the knob's side, and forbidden decides
 * whether a tap reaches the click listener or only shows the tips.
 */
package com.edu.classroom.teach.component.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.edu.classroom.base.ui.UiConfig;

/**
 * On/off switch of the in-class settings panel. A tap does not flip it: the click listener reads
 * the state before the tap and sets the new one itself. While forbidden, a tap only shows the
 * forbidden tips and the listener is not called.
 */
public class SwitchButton extends View {
    /**
     * Paint and rect are reused by every onDraw instead of being made per frame.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private boolean forbidden;
    private String forbiddenTips;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Made clickable so taps reach performClick even before a listener is set.
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Redraws only when the state really changes.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    public boolean isForbidden() {
        return forbidden;
    }

    /**
     * forbidden: the teacher does not allow switching; tips: what a tap then shows; off: the
     * device's own state is off, so the switch shows unchecked.
     */
    public void setForbiddenState(boolean forbidden, String tips, boolean off) {
        this.forbidden = forbidden;
        this.forbiddenTips = tips;
        setChecked(!off);
    }

    @Override
    public boolean performClick() {
        if (forbidden) {
            // Null or empty tips skip the toast, yet the tap is still consumed.
            if (forbiddenTips != null && forbiddenTips.length() > 0) {
                UiConfig.get().getToast().showToastText(getContext(), forbiddenTips);
            }
            // Returning without super means no click listener, click sound or accessibility click
            // event.
            return true;
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        rect.set(0, 0, w, h);
        paint.setColor(checked ? Color.parseColor("#FF33C15F") : Color.parseColor("#FFD8D8D8"));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob sits 2 px inside the track: with w 80 and h 40 the track ends have radius 20,
        // and the knob of radius 18 is centered at x 60 when checked, x 20 when not.
        float r = h / 2 - 2;
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
