package com.ec.android.student.view;

import android.graphics.RectF;

import org.joda.time.LocalDate;

/**
 * One month page of the calendar, as a View: BigDateView hosts it over the big month number and
 * places the selection background from its geometry.
 */
public interface ICalendarView {
    /** A date inside the month this page shows (the page's month). */
    LocalDate getPagerInitialDate();

    /** Cell bounds of the selected date on this page, or null when it is not on this page. */
    RectF getCurrentSelectedRect();

    /** The calendar's selected date (may lie on another page). */
    LocalDate getCurrentSelectDate();

    /** Redraws the page (selection, marks). */
    void refresh();
}
