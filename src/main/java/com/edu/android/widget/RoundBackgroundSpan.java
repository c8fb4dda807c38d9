/*
 * Draws a span's text as a badge. getSize reserves the span's width in the line, and draw paints a
 * rounded rectangle of fixed height, centred in the TextView's line height, then the text in its
 * own colour and size inside it. Height, corner radius and padding are computed once in the
 * constructor through p.a. Both methods set the paint's text size before measuring, so they
 * measure the text the same way.
 */
package com.edu.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.common.utility.p;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RoundBackgroundSpan extends ReplacementSpan {
    public static ChangeQuickRedirect quickRedirect;
    private int backgroundColor;
    private float height;
    private float padding;
    private float radius;
    private int textColor;
    private int textSize;
    /**
     * Only its line height is read, to centre the badge vertically.
     */
    private TextView textView;

    public RoundBackgroundSpan(Context context, int backgroundColor, int textColor, int textSize, TextView textView, int heightDp) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.textView = textView;
        this.height = p.a(context, (float) heightDp);
        this.radius = p.a(context, 2.0f);
        this.padding = p.a(context, 4.0f);
    }

    public int getSize(@NonNull Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint, charSequence, new Integer(start), new Integer(end), fontMetricsInt}, this, quickRedirect, false, 4085);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        paint.setTextSize((float) this.textSize);
        // Reserves the text width plus three paddings, while draw fills only two, so one padding
        // of space follows the badge. fontMetricsInt is left unchanged, so the line keeps its own
        // height.
        return ((int) paint.measureText(charSequence, start, end)) + ((int) (this.padding * 3.0f));
    }

    public void draw(@NonNull Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (!PatchProxy.proxy(new Object[]{canvas, charSequence, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, quickRedirect, false, 4086).isSupported) {
            // The caller's paint colour is saved here and restored at the end, because the same
            // paint draws the rest of the text.
            int color = paint.getColor();
            // This is half the spare line space: a line height of 60 and a badge height of 40 give
            // 10.
            float lineHeight = (((float) this.textView.getLineHeight()) - this.height) / 2.0f;
            paint.setTextSize((float) this.textSize);
            int measureText = ((int) paint.measureText(charSequence, start, end)) + ((int) (this.padding * 2.0f));
            paint.setColor(this.backgroundColor);
            // Background is centered vertically within the line
            int rectTop = (int) (((float) top) + (lineHeight - 1.0f));
            RectF rectF = new RectF(x, (float) rectTop, ((float) measureText) + x, this.height + rectTop);
            canvas.drawRoundRect(rectF, this.radius, this.radius, paint);
            Rect rect = new Rect();
            paint.getTextBounds(charSequence.toString(), start, end, rect);
            // FontMetrics top lies at or above ascent, so this gap is zero or positive and is
            // taken off the measured glyph height.
            int ascentGap = (int) (paint.getFontMetrics().ascent - paint.getFontMetrics().top);
            int textHeight = rect.bottom - rect.top - ascentGap;
            // The baseline sits at the bottom of a textHeight-tall box centred in the badge: with
            // a height of 40 and a textHeight of 20, the baseline is rectTop + 10 + 20.
            float baseline = rectTop + ((int) ((this.height - textHeight) / 2.0f)) + textHeight;
            paint.setColor(this.textColor);
            canvas.drawText(charSequence, start, end, x + this.padding, baseline, paint);
            paint.setColor(color);
        }
    }
}
