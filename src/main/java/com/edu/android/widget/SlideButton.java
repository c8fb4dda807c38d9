/*
 * Toggle switch drawn by hand: a translucent track, a theme-coloured overlay whose alpha follows
 * the thumb position, and a white thumb inset 6 px. onMeasure fixes the size and calls
 * initPositions, which derives the thumb's travel range from that size; onDraw relies on the track
 * rectangle that initPositions creates. Touches drag the thumb, and on release animateTo runs a
 * background thread that steps the thumb to one end and reports the result through a Handler. A
 * generation counter, read and bumped under the view's lock, lets the newest drag or animation
 * stop older animation threads.
 */
package com.edu.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

import com.edu.android.daliketang.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SlideButton extends View {
    private static final int DEFAULT_THEME_COLOR = Color.parseColor("#ff00ee00");
    public static ChangeQuickRedirect quickRedirect;
    private static final int TRACK_COLOR = Color.parseColor("#1a000000");
    /**
     * Bumped by every drag move and every animateTo call; an animation thread keeps running only
     * while the value it took at its start is still current.
     */
    private int animationGeneration;
    /**
     * Thumb left edge at the start of the current drag; move deltas are added to it.
     */
    private int baseLeft = 6;
    private int downX;
    private int dragOffset = 0;
    private boolean isOpen;
    private int maxLeft;
    private int minLeft;
    private int moveX;
    private Paint paint = new Paint();
    private SlideListener slideListener = null;
    private int themeColor;
    private Rect thumbRect;
    /**
     * Ranges from 0 when closed to 255 when fully open, and is used as the theme overlay's alpha.
     */
    private int thumbAlpha;
    private int thumbLeft;
    private Rect trackRect;

    public interface SlideListener {
        void onOpened();

        void onClosed();
    }

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SlideButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.paint.setAntiAlias(true);
        // When the XML sets neither attribute, themeColor falls back to DEFAULT_THEME_COLOR and
        // isOpen to closed; the TypedArray is recycled once both are read.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.slideswitch);
        this.themeColor = obtainStyledAttributes.getColor(R.styleable.slideswitch_themeColor, DEFAULT_THEME_COLOR);
        this.isOpen = obtainStyledAttributes.getBoolean(R.styleable.slideswitch_isOpen, false);
        obtainStyledAttributes.recycle();
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, 4090).isSupported) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The defaults are 80 wide and 140 high. If the width comes out narrower than the
            // height, it is replaced by twice the height, so unconstrained specs give 280 x 140.
            int width = measureSize(80, widthMeasureSpec);
            int height = measureSize(140, heightMeasureSpec);
            if (width < height) {
                width = height * 2;
            }
            setMeasuredDimension(width, height);
            // Positions depend on the measured size, so they are recomputed on every measure pass,
            // which also snaps the thumb to the end that matches isOpen.
            initPositions();
        }
    }

    public void initPositions() {
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4091).isSupported) {
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            this.trackRect = new Rect(0, 0, measuredWidth, measuredHeight);
            this.minLeft = 6;
            // The thumb is a square of side height - 12, inset 6 px. For 280 x 140 it is 128 wide
            // and maxLeft = 280 - 128 - 6 = 146, which leaves 6 px on the right as on the left.
            this.maxLeft = (measuredWidth - (measuredHeight - 12)) - 6;
            if (this.isOpen) {
                this.thumbLeft = this.maxLeft;
                this.thumbAlpha = 255;
            } else {
                this.thumbLeft = 6;
                this.thumbAlpha = 0;
            }
            // Resetting baseLeft makes the next drag start from the snapped position.
            this.baseLeft = this.thumbLeft;
        }
    }

    public int measureSize(int defaultSize, int measureSpec) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(defaultSize), new Integer(measureSpec)}, this, quickRedirect, false, 4092);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is AT_MOST. Exact specs take the
        // given size, at-most specs take the smaller of the default and the limit, and unspecified
        // specs take the default.
        return mode == 1073741824 ? size : mode == Integer.MIN_VALUE ? Math.min(defaultSize, size) : defaultSize;
    }

    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, quickRedirect, false, 4093).isSupported) {
            // The corner radius is half the track height and is reused for the thumb; trackRect
            // must already exist, which initPositions ensures.
            int height = this.trackRect.height() / 2;
            this.paint.setColor(TRACK_COLOR);
            RectF rectF = new RectF(this.trackRect);
            float f = (float) height;
            canvas.drawRoundRect(rectF, f, f, this.paint);
            this.paint.setColor(this.themeColor);
            this.paint.setAlpha(this.thumbAlpha);
            // The overlay repeats the track's shape in themeColor. setColor sets the alpha from
            // the colour, so setAlpha has to follow it to fade the overlay by thumb position.
            canvas.drawRoundRect(new RectF(this.trackRect), f, f, this.paint);
            this.thumbRect = new Rect(this.thumbLeft, 6, (this.thumbLeft + this.trackRect.height()) - 12, this.trackRect.height() - 6);
            this.paint.setColor(-1);
            canvas.drawRoundRect(new RectF(this.thumbRect), f, f, this.paint);
        }
    }

    public synchronized boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, quickRedirect, false, 4094);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Actions 0, 1 and 2 are DOWN, UP and MOVE, and other actions are consumed with no effect.
        // Returning true keeps the later events of the gesture coming to this view.
        switch (MotionEventCompat.getActionMasked(motionEvent)) {
            case 0:
                this.downX = (int) motionEvent.getRawX();
                break;
            case 1:
                int deltaX = (int) (motionEvent.getRawX() - ((float) this.downX));
                // The thumb opens if it ended past half of maxLeft: with a maxLeft of 146, a thumb
                // at 100 opens and one at 60 closes.
                this.baseLeft = this.thumbLeft;
                boolean shouldOpen = true;
                if (this.baseLeft <= this.maxLeft / 2) {
                    shouldOpen = false;
                }
                // A tap (almost no movement) toggles the state instead of snapping to the nearer side
                animateTo(Math.abs(deltaX) < 3 ? !shouldOpen : shouldOpen);
                break;
            case 2:
                // A drag takes over from any running animation
                nextAnimationGeneration();
                this.moveX = (int) motionEvent.getRawX();
                this.dragOffset = this.moveX - this.downX;
                // The drag distance is added to where the thumb stood at touch-down, then clamped
                // to the travel range.
                int left = this.baseLeft + this.dragOffset;
                if (left > this.maxLeft) {
                    left = this.maxLeft;
                }
                if (left < this.minLeft) {
                    left = this.minLeft;
                }
                if (left >= this.minLeft && left <= this.maxLeft) {
                    this.thumbLeft = left;
                    // Alpha grows linearly with position: with a maxLeft of 146, a left of 73
                    // gives 127 and a left of 6 gives 10.
                    this.thumbAlpha = (int) ((((float) 255) * ((float) left)) / ((float) this.maxLeft));
                    invalidateSafely();
                    break;
                }
        }
        return true;
    }

    private void invalidateSafely() {
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4095).isSupported) {
            // The animation thread calls this method too, and invalidate is only for the main
            // thread, so other threads post the request instead.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                invalidate();
            } else {
                postInvalidate();
            }
        }
    }

    private synchronized int nextAnimationGeneration() {
        // Synchronized on the view, which is the same lock the animation thread holds while it
        // compares generations.
        return ++this.animationGeneration;
    }

    public void setSlideListener(SlideListener listener) {
        this.slideListener = listener;
    }

    @SuppressLint({"ThreadUsage"})
    public void animateTo(boolean open) {
        if (!PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : 0)}, this, quickRedirect, false, 4096).isSupported) {
            // Only the most recent animation may move the thumb
            final int generation = nextAnimationGeneration();
            // Delivers the result to the listener on the thread that started the animation
            final Handler handler = new Handler() {
                public static ChangeQuickRedirect quickRedirect;

                // Runs on the Looper of the thread that called animateTo, and the no-argument
                // Handler constructor requires that Looper to exist. A what of 1 means opened, and
                // any other value means closed.
                public void handleMessage(Message message) {
                    if (!PatchProxy.proxy(new Object[]{message}, this, quickRedirect, false, 4099).isSupported) {
                        if (message.what == 1) {
                            SlideButton.this.slideListener.onOpened();
                        } else {
                            SlideButton.this.slideListener.onClosed();
                        }
                    }
                }
            };
            // The thread moves thumbLeft 3 px every 3 ms, updating alpha and requesting a redraw
            // at each step under the view's lock, and quits as soon as the generation changes.
            // Opening from 6 to 146 takes 47 steps, about 141 ms of sleep, before the final snap.
            new Thread(new Runnable() {
                public static ChangeQuickRedirect quickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4100).isSupported) {
                        if (open) {
                            while (SlideButton.this.thumbLeft <= SlideButton.this.maxLeft) {
                                synchronized (SlideButton.this) {
                                    if (generation != SlideButton.this.animationGeneration) {
                                        return;
                                    }
                                    SlideButton.this.thumbAlpha = (int) ((((float) 255) * ((float) SlideButton.this.thumbLeft)) / ((float) SlideButton.this.maxLeft));
                                    SlideButton.this.invalidateSafely();
                                    SlideButton.this.thumbLeft = SlideButton.this.thumbLeft + 3;
                                }
                                try {
                                    Thread.sleep(3);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The loop overshoots by up to 3 px, so the end state is set exactly
                            // here; the generation is checked again so that a newer drag or
                            // animation is not overwritten.
                            synchronized (SlideButton.this) {
                                if (generation != SlideButton.this.animationGeneration) {
                                    return;
                                }
                                SlideButton.this.thumbAlpha = 255;
                                SlideButton.this.thumbLeft = SlideButton.this.maxLeft;
                                SlideButton.this.isOpen = true;
                                if (SlideButton.this.slideListener != null) {
                                    handler.sendEmptyMessage(1);
                                }
                                // baseLeft is updated so that a following drag starts from the
                                // open end.
                                SlideButton.this.baseLeft = SlideButton.this.maxLeft;
                            }
                            return;
                        }
                        // Closing mirrors opening, stepping left until thumbLeft drops below
                        // minLeft.
                        while (SlideButton.this.thumbLeft >= SlideButton.this.minLeft) {
                            synchronized (SlideButton.this) {
                                if (generation != SlideButton.this.animationGeneration) {
                                    return;
                                }
                                SlideButton.this.thumbAlpha = (int) ((((float) 255) * ((float) SlideButton.this.thumbLeft)) / ((float) SlideButton.this.maxLeft));
                                SlideButton.this.invalidateSafely();
                                SlideButton.this.thumbLeft = SlideButton.this.thumbLeft - 3;
                            }
                            try {
                                Thread.sleep(3);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        synchronized (SlideButton.this) {
                            if (generation != SlideButton.this.animationGeneration) {
                                return;
                            }
                            SlideButton.this.thumbAlpha = 0;
                            SlideButton.this.thumbLeft = SlideButton.this.minLeft;
                            SlideButton.this.isOpen = false;
                            if (SlideButton.this.slideListener != null) {
                                handler.sendEmptyMessage(0);
                            }
                            SlideButton.this.baseLeft = SlideButton.this.minLeft;
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Jumps straight to a state without animation. initPositions snaps the thumb using the current
     * measured size, and the listener, if set, is called directly on the calling thread.
     */
    public void setState(boolean open) {
        if (!PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 4097).isSupported) {
            this.isOpen = open;
            initPositions();
            invalidateSafely();
            if (this.slideListener != null) {
                if (open) {
                    this.slideListener.onOpened();
                } else {
                    this.slideListener.onClosed();
                }
            }
        }
    }
}
