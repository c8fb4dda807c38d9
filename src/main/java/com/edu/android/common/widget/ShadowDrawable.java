/*
 * Fills a rounded rectangle using a paint that carries a shadow layer, inset on the sides chosen
 * by a SpacingConfig's flags so the shadow has room to show. The constructor fixes the paint, the
 * corner radius and the inset size. onBoundsChange recomputes the content rectangle whenever the
 * drawable is resized, and draw paints it. Each override first asks PatchProxy and returns early
 * when the proxy reports the call as handled.
 */
package com.edu.android.common.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShadowDrawable extends Drawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint;
    private SpacingConfig shadowConfig;
    private float cornerRadius;
    private float shadowOffset;
    private int width;
    private int height;
    private RectF bounds = new RectF();
    private RectF contentRect;
    /**
     * Inset in pixels for each flagged side, copied once from the config's total offset in the
     * constructor.
     */
    private int shadowRadius;

    private PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

    public ShadowDrawable(SpacingConfig shadowConfig, int color, float cornerRadius , float offset){
        this.shadowConfig = shadowConfig;
        this.shadowRadius = shadowConfig.getTotalOffset();
        this.cornerRadius = cornerRadius;
        this.shadowOffset = offset;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);

        paint.setShadowLayer(shadowConfig.getOffset(), shadowConfig.getInnerWidth(), shadowConfig.getInnerHeight(), shadowConfig.getSize());

        contentRect = new RectF();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        if (PatchProxy.proxy(new Object[]{bounds}, this, changeQuickRedirect, false, 2082).isSupported) {
            return;
        }
        super.onBoundsChange(bounds);
        // Empty or inverted bounds leave the previous content rectangle and size in place. Before
        // the first valid bounds, that is the empty RectF from the constructor, with width and
        // height still 0.
        if(bounds.right - bounds.left <= 0 || bounds.bottom -bounds.top <= 0) return;
        this.bounds.left = bounds.left;
        this.bounds.right = bounds.right;
        this.bounds.top = bounds.top;
        this.bounds.bottom = bounds.bottom;

        width = (int) (this.bounds.right - this.bounds.left);
        height = (int) (this.bounds.bottom - this.bounds.top);

        // each flag bit marks a side that leaves room for the shadow
        final int padding = shadowConfig.getFlags();

        // The content rectangle uses drawable-local coordinates from 0 to width and height, not
        // shifted by bounds.left or bounds.top. Example: width 200, height 100, shadowRadius 10
        // and flags 0x1001 set the left and bottom bits, giving (10, 0, 200, 90).
        int left = ((padding & 0x1) == 0x1) ? shadowRadius : 0;
        int top = ((padding & 0x10) == 0x10) ? shadowRadius : 0;
        int right = width - (((padding & 0x100) == 0x100) ? shadowRadius : 0);
        int bottom = height - (((padding & 0x1000) == 0x1000) ? shadowRadius : 0);

        contentRect = new RectF(left, top, right, bottom);

        this.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2083).isSupported) {
            return;
        }
        // The xfermode is cleared first, so the SRC_OUT mode left on the paint at the end of the
        // previous draw does not apply to the rectangle.
        paint.setXfermode(null);
        canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, paint);
        paint.setXfermode(clearMode);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
