/*
 * Supplies CalendarAdapter's pages. For each position it builds a new CalendarMonthView for that
 * month, with access to the calendar view, and wraps it in a BigDateView. Nothing is cached, so
 * every instantiation makes fresh views.
 */
package com.ec.android.student.a;

import android.content.Context;
import android.view.View;

import com.ec.android.student.calendar.BaseCalendarView;
import com.ec.android.student.calendar.BigDateView;
import com.ec.android.student.view.CalendarMonthView;

import org.joda.time.LocalDate;

/**
 * Pages are a month grid hosted by a BigDateView (big month number behind, selection background).
 */
public class DefaultCalendarAdapter extends CalendarAdapter {

    public DefaultCalendarAdapter(Context context, BaseCalendarView calendarView) {
        super(context, calendarView);
    }

    @Override
    protected View createPageView(Context context, LocalDate month) {
        return new BigDateView(context, new CalendarMonthView(context, calendarView, month));
    }
}
