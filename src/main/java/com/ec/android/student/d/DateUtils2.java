/*
 * Joda LocalDate arithmetic for the month pages. It computes month intervals, the first day shown
 * on a page and the number of rows a month needs. From these it builds the full list of dates that
 * CalendarMonthView lays out as its grid.
 */
package com.ec.android.student.d;

import org.joda.time.LocalDate;
import org.joda.time.Months;

import java.util.ArrayList;
import java.util.List;

/**
 * Date arithmetic of the month calendar: month intervals (pager positions) and month page grids.
 */
public class DateUtils2 {

    /** Whole months from the month of {@code from} to the month of {@code to} (negative when earlier). */
    public static int getInterval(LocalDate from, LocalDate to) {
        // Both ends move to the 1st first, so the 31st of one month to the 1st of the next counts
        // as 1 month, not 0.
        return Months.monthsBetween(from.withDayOfMonth(1), to.withDayOfMonth(1)).getMonths();
    }

    /** The first day shown on the page of {@code month}: the week start on or before the 1st. */
    public static LocalDate getPageStart(LocalDate month, int firstDayOfWeek) {
        LocalDate first = month.withDayOfMonth(1);
        // Joda numbers days Monday=1 to Sunday=7. If the 1st is a Wednesday (3) and weeks start on
        // Sunday (7), (3 - 7 + 7) % 7 = 3, so the page begins 3 days earlier.
        int offset = (first.getDayOfWeek() - firstDayOfWeek + 7) % 7;
        return first.minusDays(offset);
    }

    /** Rows (weeks) the month needs: 4 to 6. */
    public static int getRowCount(LocalDate month, int firstDayOfWeek) {
        LocalDate first = month.withDayOfMonth(1);
        int offset = (first.getDayOfWeek() - firstDayOfWeek + 7) % 7;
        int days = first.dayOfMonth().getMaximumValue();
        // Ceiling of (offset + days) / 7: offset 0 with 28 days gives 34/7 = 4 rows, and offset 6
        // with 31 days gives 43/7 = 6.
        return (offset + days + 6) / 7;
    }

    /**
     * The dates of the month page, row by row: whole weeks from the week holding the 1st to the
     * week holding the last day, so days of the previous and next month fill the edges.
     */
    public static List<LocalDate> getMonthDates(LocalDate month, int firstDayOfWeek) {
        LocalDate start = getPageStart(month, firstDayOfWeek);
        int count = getRowCount(month, firstDayOfWeek) * 7;
        List<LocalDate> dates = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            dates.add(start.plusDays(i));
        }
        return dates;
    }

    public static boolean isSameMonth(LocalDate a, LocalDate b) {
        return a.getYear() == b.getYear() && a.getMonthOfYear() == b.getMonthOfYear();
    }

    /** Parses "yyyy-MM-dd"; null or malformed gives null. */
    public static LocalDate parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            return LocalDate.parse(date.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
