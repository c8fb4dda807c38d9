/*
 * Header view for pull-to-refresh that inflates common_refresh_head_view and switches between two
 * Lottie animations as the host reports state changes. The pull animation plays while idle or
 * pulling, and the refresh animation plays while refreshing. Movement reports are logged and
 * forwarded to an optional MovingListener. The remaining callbacks either do nothing or return
 * constants.
 */
package com.edu.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.common.utility.Logger;
import com.edu.android.daliketang.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

public class RefreshHeaderView extends FrameLayout implements f {
    public static ChangeQuickRedirect quickRedirect;
    private float initialPercent;
    private MovingListener movingListener;
    private LottieAnimationView pullAnimView;
    private LottieAnimationView refreshAnimView;

    /**
     * Receives each movement report that reaches this header, with the drag flag and offset passed
     * through unchanged.
     */
    public interface MovingListener {
        void onMoving(boolean isDragging, int offset);
    }

    public void a(float percent, int offset, int offsetMax) {
    }

    public void a(@NonNull h kernel, int height, int maxDragHeight) {
    }

    public void a(@NonNull i layout, int height, int maxDragHeight) {
    }

    public void b(@NonNull i layout, int height, int maxDragHeight) {
    }

    public boolean a() {
        return false;
    }

    public void setPrimaryColors(int... colors) {
    }

    public RefreshHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public RefreshHeaderView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RefreshHeaderView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the two findViewById lookups must follow it.
        inflate(context, R.layout.common_refresh_head_view, this);
        this.pullAnimView = findViewById(R.id.pull_anim_view);
        this.refreshAnimView = findViewById(R.id.refresh_anim_view);
        this.initialPercent = 0.5f;
    }

    @NonNull
    public View getView() {
        return this;
    }

    @NonNull
    public c_2 getSpinnerStyle() {
        return c_2.Translate;
    }

    /**
     * On each movement report, logs all five values under the HeaderTest tag, then hands only
     * isDragging and offset to the listener, if one is set.
     */
    public void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isDragging ? (byte) 1 : 0), new Float(percent), new Integer(offset), new Integer(height), new Integer(maxDragHeight)}, this, quickRedirect, false, 4082).isSupported) {
            Logger.d("HeaderTest", "===isDragging" + isDragging + ", percent=" + percent + ", offset=" + offset + ", height=" + height + ", maxDragHeight=" + maxDragHeight);
            if (this.movingListener != null) {
                this.movingListener.onMoving(isDragging, offset);
            }
        }
    }

    /**
     * Returns 500 whatever the layout or the success flag.
     */
    public int a(@NonNull i layout, boolean success) {
        return 500;
    }

    /**
     * None and PullDownToRefresh show and start the pull animation and hide and cancel the refresh
     * one, while Refreshing does the reverse. Any other new state leaves both views as they are,
     * so whichever animation was last started keeps playing.
     */
    public void a(@NonNull i layout, @NonNull b_2 oldState, @NonNull b_2 newState) {
        if (!PatchProxy.proxy(new Object[]{layout, oldState, newState}, this, quickRedirect, false, 4083).isSupported) {
            switch (newState) {
                case None:
                case PullDownToRefresh:
                    this.pullAnimView.setVisibility(View.VISIBLE);
                    this.pullAnimView.playAnimation();
                    this.refreshAnimView.setVisibility(View.GONE);
                    this.refreshAnimView.cancelAnimation();
                    return;
                case Refreshing:
                    this.pullAnimView.setVisibility(View.GONE);
                    this.pullAnimView.cancelAnimation();
                    this.refreshAnimView.setVisibility(View.VISIBLE);
                    this.refreshAnimView.playAnimation();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Replaces any previous listener, and passing null stops forwarding.
     */
    public void setMovingListener(MovingListener listener) {
        this.movingListener = listener;
    }
}
