/*
 * Plain holder of the calendar settings with built-in defaults. CalendarAttrsParser fills in the
 * device-dependent sizes and overrides fields from layout attributes, and the calendar and its
 * pages then read the fields directly.
 */
package com.ec.android.student.d;

import org.joda.time.DateTimeConstants;

/**
 * The calendar's look and behaviour, as parsed from the CustomCalendar's XML attributes by
 * CalendarAttrsParser (sizes in px, colours as ARGB).
 */
public class CalendarAttrs {
    /** Duration of CustomCalendar's translation and height animators, in ms. */
    public int animationDuration = 240;
    /** Joda day of week the grid starts with (DateTimeConstants.MONDAY..SUNDAY). */
    public int firstDayOfWeek = DateTimeConstants.SUNDAY;
    /** Height of one week row. */
    public int itemHeight;
    /** Number of week rows a month page reserves (the tallest month needs 6). */
    public int maxRows = 6;
    /**
     * In px; the parser sets it to 15sp, scaled by the font scale.
     */
    public float dayTextSize;
    public int dayTextColor = 0xFF222222;
    public int todayTextColor = 0xFFFF6A00;
    public int selectedTextColor = 0xFFFFFFFF;
    public int selectedBgColor = 0xFFFFC000;
    /** Alpha (0..255) for days of the previous or next month shown on a page. */
    public int otherMonthAlpha = 90;
    /** Colour and radius of the dot under a marked day (a day with lessons). */
    public int markColor = 0xFFFFC000;
    /**
     * In px; the parser's default is 2dp.
     */
    public float markRadius;
    /** Days of the previous/next month on a page can be tapped to go to that month. */
    public boolean lastNextMonthClickEnable = true;
}
