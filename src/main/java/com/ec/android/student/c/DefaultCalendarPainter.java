/*
 * Implements all three CalendarPainter calls through one drawDay, varying only the text colour,
 * the alpha and whether selection is honoured. Attributes are fetched on every call, so changes
 * show on the next draw.
 */
package com.ec.android.student.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ec.android.student.calendar.AttrsProvider;
import com.ec.android.student.d.CalendarAttrs;

import org.joda.time.LocalDate;

/**
 * The calendar's painter: the day number centred in its cell, a filled circle behind the selected
 * day, today in the accent colour, other months' days faded, and a dot under marked days.
 */
public class DefaultCalendarPainter implements CalendarPainter {
    private final AttrsProvider attrsProvider;
    /**
     * Both paints are reused for every cell; drawDay resets colour, alpha and size each time, so
     * nothing carries over between cells.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DefaultCalendarPainter(AttrsProvider attrsProvider) {
        this.attrsProvider = attrsProvider;
        textPaint.setTextAlign(Paint.Align.CENTER);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    private CalendarAttrs attrs() {
        return attrsProvider.getAttrs();
    }

    @Override
    public void onDrawToday(Canvas canvas, RectF rect, LocalDate date, boolean isSelected, boolean isMarked) {
        drawDay(canvas, rect, date, isSelected, isMarked, attrs().todayTextColor, 255);
    }

    @Override
    public void onDrawCurrentMonth(Canvas canvas, RectF rect, LocalDate date, boolean isSelected, boolean isMarked) {
        drawDay(canvas, rect, date, isSelected, isMarked, attrs().dayTextColor, 255);
    }

    @Override
    public void onDrawLastOrNextMonth(Canvas canvas, RectF rect, LocalDate date, boolean isSelected, boolean isMarked) {
        // Days of other months are never drawn as selected, and they are faded by otherMonthAlpha.
        drawDay(canvas, rect, date, false, isMarked, attrs().dayTextColor, attrs().otherMonthAlpha);
    }

    private void drawDay(Canvas canvas, RectF rect, LocalDate date, boolean isSelected, boolean isMarked,
                         int textColor, int alpha) {
        CalendarAttrs attrs = attrs();
        // The radius is 36% of the cell's shorter side; a 100 by 80 cell gives 28.8.
        float radius = Math.min(rect.width(), rect.height()) * 0.36f;
        if (isSelected) {
            fillPaint.setColor(attrs.selectedBgColor);
            // setAlpha comes after setColor because setColor also replaces the alpha with the
            // colour's own.
            fillPaint.setAlpha(alpha);
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, fillPaint);
            textColor = attrs.selectedTextColor;
        }
        textPaint.setTextSize(attrs.dayTextSize);
        textPaint.setColor(textColor);
        textPaint.setAlpha(alpha);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so this centres the text's height in the cell:
        // centre 50, ascent -30 and descent 8 give a baseline of 61.
        float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(String.valueOf(date.getDayOfMonth()), rect.centerX(), baseline, textPaint);
        if (isMarked) {
            // On a selected day the dot takes the selected text colour so it shows against the
            // filled circle. It sits 0.7 radius below centre, about 20 px for a radius of 28.8.
            fillPaint.setColor(isSelected ? attrs.selectedTextColor : attrs.markColor);
            fillPaint.setAlpha(alpha);
            canvas.drawCircle(rect.centerX(), rect.centerY() + radius * 0.7f, attrs.markRadius, fillPaint);
        }
    }
}
