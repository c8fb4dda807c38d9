/*
 * Draws one month as a grid of 7 columns with rows itemHeight high, and turns touches into dates.
 * The dates are fixed at construction from DateUtils2.getMonthDates. getCellRect maps a list index
 * to pixels and getDateAt maps pixels back, and onDraw and getCurrentSelectedRect use the same
 * mapping. Selection and marks are read from the owning calendar on every draw rather than stored
 * here, so refresh only has to invalidate.
 */
package com.ec.android.student.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ec.android.student.c.CalendarPainter;
import com.ec.android.student.calendar.BaseCalendarView;
import com.ec.android.student.d.DateUtils2;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * One month page: whole weeks from the week of the 1st to the week of the last day, 7 columns,
 * each cell drawn by the calendar's painter; a tap reports the cell's date to the calendar.
 */
@SuppressLint("ViewConstructor")
public class CalendarMonthView extends View implements ICalendarView {
    private final BaseCalendarView calendar;
    private final LocalDate month;
    private final List<LocalDate> dates;
    private final GestureDetector gestureDetector;

    public CalendarMonthView(Context context, BaseCalendarView calendar, LocalDate month) {
        super(context);
        this.calendar = calendar;
        // Normalised to the 1st, so month comparisons and getPagerInitialDate do not depend on the
        // day passed in.
        this.month = month.withDayOfMonth(1);
        // Computed once, so a later change to firstDayOfWeek does not rearrange an existing page.
        this.dates = DateUtils2.getMonthDates(this.month, calendar.getAttrs().firstDayOfWeek);
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector receive the rest of the gesture and
                // report the tap.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LocalDate date = getDateAt(e.getX(), e.getY());
                if (date != null) {
                    CalendarMonthView.this.calendar.onDateClicked(date);
                }
                return true;
            }
        });
    }

    public List<LocalDate> getDates() {
        return dates;
    }

    public int getRowCount() {
        return dates.size() / 7;
    }

    /** Cell bounds of the index-th date. */
    public RectF getCellRect(int index) {
        // Example: a width of 1080 gives cells 154.29 px wide. Index 9 is row 1, column 2,
        // spanning x 308.57 to 462.86 and y from itemHeight to twice itemHeight.
        float cellWidth = getWidth() / 7f;
        float cellHeight = calendar.getAttrs().itemHeight;
        int row = index / 7;
        int column = index % 7;
        return new RectF(column * cellWidth, row * cellHeight, (column + 1) * cellWidth, (row + 1) * cellHeight);
    }

    /** The date under a point, or null outside the grid. */
    public LocalDate getDateAt(float x, float y) {
        // Negative coordinates are refused here because the int casts below truncate toward zero
        // and would map -0.5 to column 0.
        if (getWidth() <= 0 || x < 0 || y < 0) {
            return null;
        }
        int column = (int) (x / (getWidth() / 7f));
        int row = (int) (y / calendar.getAttrs().itemHeight);
        int index = row * 7 + column;
        // column > 6 catches x at or past the right edge. The index check catches the empty rows
        // below a short month, since the view is always maxRows tall.
        if (column > 6 || index >= dates.size()) {
            return null;
        }
        return dates.get(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always calendarHeight, so every page is maxRows tall even when the month
        // needs fewer rows.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), calendar.calendarHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CalendarPainter painter = calendar.getCalendarPainter();
        // Without a painter the page stays blank; setCalendarPainter triggers the redraw.
        if (painter == null) {
            return;
        }
        LocalDate today = LocalDate.now();
        LocalDate selected = calendar.getAllSelectDateList();
        for (int i = 0; i < dates.size(); i++) {
            LocalDate date = dates.get(i);
            RectF rect = getCellRect(i);
            boolean isSelected = date.equals(selected);
            boolean isMarked = calendar.isMarked(date);
            // Other-month days are tested first, so today appearing on the edge of a neighbouring
            // page is drawn as an other-month day.
            if (!DateUtils2.isSameMonth(date, month)) {
                painter.onDrawLastOrNextMonth(canvas, rect, date, isSelected, isMarked);
            } else if (date.equals(today)) {
                painter.onDrawToday(canvas, rect, date, isSelected, isMarked);
            } else {
                painter.onDrawCurrentMonth(canvas, rect, date, isSelected, isMarked);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public LocalDate getPagerInitialDate() {
        return month;
    }

    @Override
    public RectF getCurrentSelectedRect() {
        LocalDate selected = calendar.getAllSelectDateList();
        // A selection shown here only as an edge day gets no rect, so only the page of its own
        // month places the background; zero width means the page is not laid out yet.
        if (selected == null || getWidth() <= 0 || !DateUtils2.isSameMonth(selected, month)) {
            return null;
        }
        int index = dates.indexOf(selected);
        return index < 0 ? null : getCellRect(index);
    }

    @Override
    public LocalDate getCurrentSelectDate() {
        return calendar.getAllSelectDateList();
    }

    @Override
    public void refresh() {
        invalidate();
    }
}
