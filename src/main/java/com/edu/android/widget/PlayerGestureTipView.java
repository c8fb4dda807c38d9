/*
 * Overlay that turns horizontal drags into seek progress and taps into callbacks. onTouch records
 * the down point, rejects gestures that turn mostly vertical past a slop, and maps horizontal
 * displacement from the down point onto a progress range, pushing each new value through
 * SeekListener. At the end of a drag it reports the progress bar's value, which only the caller
 * sets through setProgress. Taps and double taps are detected by a GestureDetector fed from
 * onTouch. setDuration sets both the bar's maximum and the clamp range used while seeking.
 */
package com.edu.android.widget;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.common.utility.UIUtils;
import com.edu.android.daliketang.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PlayerGestureTipView extends ConstraintLayout implements View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView tipText;
    private ProgressBar progressBar;

    private SeekListener callback;

    private int startProgress = 0;
    private boolean dragging = false;
    private int newProgress = 0;

    private int activePointerId = 0;
    private int downX = 0;
    private int downY = 0;
    private int lastX = 0;
    private int lastY = 0;
    private int curX = 0;
    private int curY = 0;
    /**
     * Field initializers run after the super constructor, so getContext is already usable here.
     */
    private int screenWidth = UIUtils.getScreenWidth(getContext());
    /**
     * The slop is in raw pixels and is tested on each axis separately.
     */
    private int touchSlop = 15;
    private int stepSize = (int) UIUtils.dip2Px(getContext(), 10.0F);
    /**
     * Upper bound for seek progress; setDuration replaces it.
     */
    private int maxProgress = 100;

    public PlayerGestureTipView(Context context) {
        super(context);
        initView(context);
    }

    public PlayerGestureTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayerGestureTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4064).isSupported) {
            return;
        }
        View view = inflate(context, R.layout.player_gesture_tip_view, this);
        tipText = view.findViewById(R.id.seekTipsView);
        progressBar = view.findViewById(R.id.seekTipsProgressbar);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 4065);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only events whose pointer id equals activePointerId are handled; any other returns false
        // and is left to other handlers.
        int pointerId = event.getPointerId(event.getAction() & 0xff0000);
        if (activePointerId != pointerId) {  //不需要消费该事件
            return false;
        }
        // The progress at touch down is the base for the whole drag, and the down point is the
        // origin for both the slop test and the seek distance.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (callback != null) {
                startProgress = callback.getSeekProgress();
            }
            activePointerId = event.getPointerId(event.getAction() & 0xff0000);
            downX = (int) event.getX();
            downY = (int) event.getY();
            lastX = downX;
            lastY = downY;
        }

        // Any end of the gesture reports the final value only if a drag had started, then resets
        // both flags so the next gesture starts clean.
        if (event.getAction() == MotionEvent.ACTION_POINTER_UP
                || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                if (callback != null) {
                    callback.onSeekEnd(progressBar.getProgress());
                }
            }
            ignoreGesture = false;
            dragging = false;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE && !ignoreGesture) {
            curX = (int) event.getX();
            curY = (int) event.getY();

            // Example: down at (100,100) and a move to (105,120) gives dy 20 > 15 and dy > dx, so
            // the rest of the gesture is ignored and this event returns without reaching the
            // gesture detector.
            if (!dragging && (Math.abs(curY - downY) > touchSlop || Math.abs(curX - downX) > touchSlop)
                    && Math.abs(curY - downY) > Math.abs(curX - downX)) {
                ignoreGesture = true;
                return false;
            }

            // onSeekStart fires only once per gesture, on the first move with at least 15 px of
            // horizontal travel.
            if (Math.abs(curX - downX) >= touchSlop) {
                if (!dragging) {
                    if (callback != null) {
                        callback.onSeekStart();
                    }
                }
                dragging = true;
            }

            if (dragging) {
                // The seek value is recomputed only after the pointer has moved more than 3 px
                // since the last update, and lastX and lastY advance only then.
                if ((int) Math.sqrt((curX - lastX) * (curX - lastX) + (curY - lastY) * (curY - lastY)) > 3) {
                    //当前x大于按下时的x为快进
                    //否则是快退
                    int tempProgress = curX - downX;
                    // Example: screenWidth 1080, maxProgress 100, start 40, drag +540 px gives 540
                    // / 5400 * 100 = 10, so progress becomes 50; a full screen width moves a fifth
                    // of the range, the cast truncates toward zero, and the result is clamped to 0
                    // through maxProgress.
                    int proportion = (int) (tempProgress / (screenWidth * 5F) * maxProgress);
                    newProgress = startProgress + proportion;
                    newProgress = Math.max(newProgress, 0);
                    newProgress = Math.min(newProgress, maxProgress);
                    // The new value is pushed only when it differs from the callback's current
                    // progress, so small moves within one step cause no calls.
                    if (callback != null && callback.getSeekProgress() != newProgress) {
                        callback.setSeekProgress(newProgress);
                        float scale = tempProgress * 2f / screenWidth;
                        float distance = scale * stepSize;
                        if (distance > 0) {
                            distance = Math.min(distance, stepSize);
                        } else {
                            distance = Math.max(distance, -stepSize);
                        }
                    }
                    lastX = curX;
                    lastY = curY;
                }

            }
        }

        // Every event that reaches this point, drags included, goes to the detector so taps are
        // recognised; returning true keeps the rest of the gesture coming to this view.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void hideTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4066).isSupported) {
            return;
        }
        tipText.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }

    public void showTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4067).isSupported) {
            return;
        }
        tipText.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    public void setDuration(int duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(duration)}, this, changeQuickRedirect, false, 4068).isSupported) {
            return;
        }
        // The same value bounds the bar and the progress computed while dragging, so both use one
        // scale.
        maxProgress = duration;
        progressBar.setMax(duration);
    }

    public void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 4069).isSupported) {
            return;
        }
        progressBar.setProgress(progress);
    }

    public void setProgressTipText(SpannableString text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 4070).isSupported) {
            return;
        }
        tipText.setText(text);
    }

    public void setCallback(SeekListener callback) {
        this.callback = callback;
    }

    /**
     * The caller owns the progress value: getSeekProgress is read at touch down and before each
     * update, and setSeekProgress receives each new value.
     */
    public interface SeekListener {
        void onSeekStart();

        void onSeekEnd(int progress);

        void onDoubleTap2(MotionEvent e);

        int getSeekProgress();

        void setSeekProgress(int progress);

        void onSingleTap(MotionEvent e);

    }

    /**
     * Set when a gesture turns vertical and cleared at up or cancel; while set, moves are skipped.
     */
    boolean ignoreGesture = false;

    /**
     * Forwards double taps and confirmed single taps to the callback; a single tap is confirmed
     * only once no second tap follows.
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener(){
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4071);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (callback != null) {
                callback.onDoubleTap2(e);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4072);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (callback != null) {
                callback.onSingleTap(e);
            }
            return true;
        }

    };
    /**
     * Must stay below gestureListener, because field initializers run in textual order and the
     * listener would otherwise still be null here.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), gestureListener);
}
