/*
 * Wraps a single CalendarView in a FrameLayout and forwards the calendar API to it: dates,
 * painter, refresh, selection queries and the view's LiveData streams. The constructor parses XML
 * attributes once, then builds, sizes and initializes the child, and creates two animators whose
 * updates move or resize it through onAnimationUpdate. The child is laid out at the top, and the
 * first draw makes it visible and records its bounds. Most methods first offer the call to
 * PatchProxy and run their own body only when the proxy does not support it. Touch interception
 * also notifies an optional listener.
 */
package com.ec.android.student.calendar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.edu.android.daliketang.R;
import com.ec.android.student.c.CalendarPainter;
import com.ec.android.student.c.DefaultCalendarPainter;
import com.ec.android.student.d.CalendarAttrs;
import com.ec.android.student.d.CalendarAttrsParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.joda.time.LocalDate;

public class CustomCalendar extends FrameLayout implements ValueAnimator.AnimatorUpdateListener, AttrsProvider {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Parsed once in the constructor and handed out unchanged by getAttrs.
     */
    private CalendarAttrs attrs;
    protected CalendarView calendarView;
    /**
     * Stays null until the first dispatchDraw, which fills it from the child's measured size.
     */
    protected RectF calendarRect;
    /**
     * Notified from onInterceptTouchEvent, so it hears of touches before the child handles them.
     */
    public interface TouchListener{void onTouchIntercepted(); }

    protected ValueAnimator translationAnimator;
    protected ValueAnimator heightAnimator;
    protected ValueAnimator fadeAnimator;
    /**
     * Copied from the child right after its construction and before init(); nothing shown updates
     * it later.
     */
    protected int calendarHeight;
    /**
     * Guards the one-time setup in dispatchDraw.
     */
    private boolean initialized;
    private TouchListener touchListener;

    public CustomCalendar(@NonNull Context context,  @Nullable AttributeSet attrs){
        this(context, attrs, 0);
    }

    public CustomCalendar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        // With splitting off, all pointers of a multi-touch gesture go to the view that got the
        // first one.
        setMotionEventSplittingEnabled(false);

        // Here the local attrs is the raw AttributeSet, which is still passed to CalendarView
        // below, while this.attrs holds the parsed result that supplies animationDuration.
        this.attrs = CalendarAttrsParser.parse(context, attrs);

        int animDuration = this.attrs.animationDuration;

        //MonthView
        calendarView = new CalendarView(context, attrs);
        calendarView.setId(R.id.N_monthCalendar);
        calendarHeight = calendarView.calendarHeight;
        setCalendarPainter(new DefaultCalendarPainter(this));

        // The child fills the width and wraps its height; heightAnimator later replaces this
        // height with explicit pixel values.
        addView(calendarView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        calendarView.init();

        //Animator
        translationAnimator = createAnimator(animDuration);
        heightAnimator = createAnimator(animDuration);

    }

    /**
     * No values are set here, so callers must give float values before starting; onAnimationUpdate
     * casts every animated value to Float.
     */
    private ValueAnimator createAnimator(int duration) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(duration)}, this, patchRedirect, false, 182);
        if (!result.isSupported) {
            ValueAnimator animator = new ValueAnimator();
            animator.setDuration(duration);
            animator.addUpdateListener(this);
            return animator;
        } else {
            return (ValueAnimator) result.result;
        }
    }

    /**
     * The child's list is cleared and refilled in place, so any holder of that list sees the new
     * dates; refresh(false) then redraws without the UI notification.
     */
    public void setSpecialDates(List<LocalDate> lDateList){
        if (!PatchProxy.proxy(new Object[]{lDateList}, this, patchRedirect, false, 183).isSupported) {
            this.calendarView.getSpecailDateList().clear();
            this.calendarView.getSpecailDateList().addAll(lDateList);
            this.refresh(false);
        }
    }

    /**
     * Returns the child's own LiveData, so observers attach directly to CalendarView's stream.
     */
    public LiveData<LocalDate> getMonthLiveData() {
        return calendarView.monthLiveData;
    }

    public LiveData<LocalDate> getClickedDate() {
        return calendarView.clickedDate;
    }

    public LiveData<LocalDate> getSelectedDate() {
        return calendarView.selectedDate;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's Object array.
        if (!PatchProxy.proxy(new Object[]{new Byte((byte)(changed? 1:0)), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, patchRedirect, false, 184).isSupported) {
            int measuredWidth = this.getMeasuredWidth();
            int paddingLeft = this.getPaddingLeft();
            int paddingRight = this.getPaddingRight();
            // Only horizontal padding is honoured; the child always starts at top 0. Example:
            // width 1080 with paddings 24 and 24 gives left 24, right 1056.
            this.calendarView.layout(paddingLeft + 0, 0, measuredWidth - paddingRight, calendarView.getMeasuredHeight());
        }
    }

    public void setInitializeDate(String date) {
        // The string is passed on unparsed; CalendarView decides how to read it.
        if (!PatchProxy.proxy(new Object[]{date}, this, patchRedirect, false, 185).isSupported) {
            this.calendarView.setInitializeDate(date);

        }
    }

    public CalendarPainter getCalendarPainter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 186);
        if (result.isSupported) {
            return (CalendarPainter) result.result;
        } else {
            return this.calendarView.getCalendarPainter();
        }
    }

    public void setDefaultSelectFitst(boolean selectfitst) {
        if (!PatchProxy.proxy(new Object[]{new Byte((byte)(selectfitst? 1:0))}, this, patchRedirect, false, 189).isSupported) {
            this.calendarView.setDefaultSelectFitst(selectfitst);
        }
    }

    public void setCalendarPainter(CalendarPainter calendarPainter) {
        if (!PatchProxy.proxy(new Object[]{calendarPainter}, this, patchRedirect, false, 192).isSupported) {
            this.calendarView.setCalendarPainter(calendarPainter);
        }
    }

    /**
     * isNotifyUI is forwarded as is; setSpecialDates calls this with false.
     */
    public void refresh(boolean isNotifyUI) {
        if (!PatchProxy.proxy(new Object[]{new Byte((byte)(isNotifyUI? 1:0))}, this, patchRedirect, false, 193).isSupported) {
            this.calendarView.refresh(isNotifyUI);
        }
    }

    public void setLastNextMonthClickEnable(boolean lastNextMonthClickEnable) {
        if (!PatchProxy.proxy(new Object[]{new Byte((byte)(lastNextMonthClickEnable? 1:0))}, this, patchRedirect, false, 195).isSupported) {
            this.calendarView.setLastNextMonthClickEnable(lastNextMonthClickEnable);
        }
    }

    @Override
    public CalendarAttrs getAttrs() {
        return this.attrs;
    }

    public LocalDate getAllSelectDateList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 196);
        if (result.isSupported) {
            return (LocalDate) result.result;
        } else {
            return this.calendarView.getAllSelectDateList();
        }
    }

    public List<LocalDate> getSpecailDateList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 197);
        if (result.isSupported) {
            return (List) result.result;
        } else{
            return this.calendarView.getSpecailDateList();
        }
    }

    public LocalDate getCurrectSelectDateList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 198);
        if (result.isSupported) {
            return (LocalDate) result.result;
        } else{
            return this.calendarView.getCurrectSelectDateList();
        }
    }

    public List<LocalDate> getCurrectDateList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 199);
        if (result.isSupported) {
            return (List) result.result;
        } else{
            return this.calendarView.getCurrectDateList();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each branch is chosen by identity against the stored animators.
        if (!PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 200).isSupported) {
            float animatedValue;
            if (animation == translationAnimator) {
                animatedValue =(Float) animation.getAnimatedValue();
                // The value is an absolute Y position in pixels, not an offset from the current
                // one.
                calendarView.setY(animatedValue);
            }else if (animation == heightAnimator) {
                animatedValue =(Float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = calendarView.getLayoutParams();
                // The float height is truncated, so 412.7 becomes 412 pixels; setLayoutParams then
                // requests a new layout.
                layoutParams.height=(int)animatedValue;
                calendarView.setLayoutParams(layoutParams);

            }else if (animation == fadeAnimator) {
                // This value is read but not applied to the view.
                animatedValue=(Float) animation.getAnimatedValue();
            }

        }
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 201).isSupported) {
            // Children are drawn first; the setup below only affects later frames.
            super.dispatchDraw(canvas);
            // Runs once, after the child has been measured, so calendarRect holds real sizes;
            // later size changes do not update it.
            if(!initialized){
                calendarView.setVisibility(VISIBLE);
                calendarRect = new RectF(0, 0, calendarView.getMeasuredWidth(), calendarView.getMeasuredHeight());
                // Resets any offset so the calendar starts at the top before animations move it.
                calendarView.setY(0);
                initialized = true;
            }

        }
    }

    public void selectToday() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 202).isSupported) {
            // Joda's LocalDate.now() uses the default time zone, so "today" follows the device
            // zone.
            calendarView.selectDate(LocalDate.now(), true);
        }
    }

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 203);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else{
            if(touchListener!=null) {
                touchListener.onTouchIntercepted();
            }
            // The decision is left to FrameLayout's default, so the listener only observes and
            // never changes whether the event is intercepted.
            return super.onInterceptTouchEvent( ev);
        }
    }

}
