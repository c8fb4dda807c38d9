package com.ec.android.student.c;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.joda.time.LocalDate;

/**
 * Draws one day cell of a month page. The page decides which kind of day a cell holds and calls
 * the matching method with the cell bounds.
 */
public interface CalendarPainter {
    /** Today, when it lies in the page's month. */
    void onDrawToday(Canvas canvas, RectF rect, LocalDate date, boolean isSelected, boolean isMarked);

    /** Any other day of the page's month. */
    void onDrawCurrentMonth(Canvas canvas, RectF rect, LocalDate date, boolean isSelected, boolean isMarked);

    /** A day of the previous or next month shown at the page's edges. */
    void onDrawLastOrNextMonth(Canvas canvas, RectF rect, LocalDate date, boolean isSelected, boolean isMarked);
}
