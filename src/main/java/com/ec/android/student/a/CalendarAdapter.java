/*
 * A PagerAdapter whose page count and per-position month both come from the BaseCalendarView, so
 * the view owns the range and the adapter only builds and tears down pages. The page view itself
 * is the key object the pager tracks.
 */
package com.ec.android.student.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ec.android.student.calendar.BaseCalendarView;

import org.joda.time.LocalDate;

/**
 * Pager adapter of the month calendar: one page per month of the calendar's range; subclasses
 * build the page view for a month.
 */
public abstract class CalendarAdapter extends PagerAdapter {
    protected final Context context;
    protected final BaseCalendarView calendarView;

    public CalendarAdapter(Context context, BaseCalendarView calendarView) {
        this.context = context;
        this.calendarView = calendarView;
    }

    /** The page for the month starting at {@code month}. */
    protected abstract View createPageView(Context context, LocalDate month);

    @Override
    public int getCount() {
        return calendarView.getPageCount();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is attached before onPageCreated, so the calendar view only hears about pages
        // already in the hierarchy. destroyItem mirrors this order by removing the page first and
        // then reporting the position.
        View page = createPageView(context, calendarView.getMonthAt(position));
        container.addView(page);
        calendarView.onPageCreated(position, page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        calendarView.onPageDestroyed(position);
    }
}
