/*
 * Turns epoch-millisecond timestamps into display strings: a single date, a start-to-end range, or
 * just the date, weekday or clock part of a range. formatDateRange and the three getSameDay
 * methods share one pattern. Each turns both Longs into Dates, formats them with a day formatter
 * and compares the two day strings to decide whether the range lies within one day. getWeekday
 * supplies the weekday text for ranges. Every method builds new SimpleDateFormat instances on each
 * call, and all use Locale.PRC.
 */
package com.ec.android.sutdent

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils2 {

    /**
     * Maps Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), onto a 0-based index
     * into weekDays; for example Wednesday, 4, reads index 3.
     */
    fun getWeekday(date: Date?): String? {
        val weekDays = arrayOf("", "", "", "", "", "", "")
        val cal: Calendar = Calendar.getInstance()
        cal.time = date
        var w: Int = cal.get(Calendar.DAY_OF_WEEK) - 1
        // DAY_OF_WEEK never goes below 1, so this clamp only guards the array index.
        if (w < 0) w = 0
        return weekDays[w]
    }

    /**
     * A null timestamp gives an empty string rather than an error; otherwise the millis are
     * formatted with the given pattern in the default time zone, so 0 shows the epoch start in
     * local time.
     */
    fun formatDate(l: Long?, format: String = ""): String? {
        return if (l == null) {
            ""
        } else {
            val sdf = SimpleDateFormat(format, Locale.PRC)
            val date = Date()
            date.time = l
            sdf.format(date)
        }
    }

    fun formatDateRange(
        s: Long?,
        e: Long?,
        split: String,
    ): String {
        // If either bound is missing, there is no range text at all.
        if (s == null || e == null) {
            return ""
        }
        val startTime = Date()
        val endTime = Date()
        startTime.time = s
        endTime.time = e
        val dateFormat = SimpleDateFormat("", Locale.PRC)

        val startDay: String = dateFormat.format(startTime)
        val endDay: String = dateFormat.format(endTime)
        val dateFormat_time = SimpleDateFormat("", Locale.PRC)

        val startTimeString: String = dateFormat_time.format(startTime)
        val endTimeString: String = dateFormat_time.format(endTime)
        // Equal day strings mean a one-day range: the day and weekday are written once, followed
        // by both clock strings; otherwise each end gets its own day, weekday and clock.
        return if (startDay == endDay) {
            "$startDay $split ${getWeekday(startTime)} $split $startTimeString$endTimeString"
        } else {
            "$startDay $split ${getWeekday(startTime)} $split $startTimeString$endDay $split ${
                getWeekday(endTime)
            } $split $endTimeString"
        }
    }

    /**
     * Returns the day string only when start and end format to the same day; a different day or a
     * null bound gives an empty string.
     */
    fun getSameDayDate(s: Long?, e: Long?): String {
        if (s != null && e != null) {
            val startTime = Date()
            val endTime = Date()
            startTime.time = s
            endTime.time = e
            val dateFormat = SimpleDateFormat("", Locale.PRC)
            val startDay: String = dateFormat.format(startTime)
            val endDay: String = dateFormat.format(endTime)
            return if (startDay == endDay) {
                // This return leaves the method directly from inside the if-expression.
                return startDay
            } else {
                ""
            }
        }
        return ""
    }

    /**
     * Uses the same same-day test as getSameDayDate, but returns the start's weekday text.
     */
    fun getSameDayWeekday(s: Long?, e: Long?): String {
        if (s != null && e != null) {
            val startTime = Date()
            val endTime = Date()
            startTime.time = s
            endTime.time = e
            val dateFormat = SimpleDateFormat("", Locale.PRC)
            val startDay: String = dateFormat.format(startTime)
            val endDay: String = dateFormat.format(endTime)
            return if (startDay == endDay) {
                return getWeekday(startTime).toString()
            } else {
                ""
            }
        }
        return ""
    }

    /**
     * Uses the same same-day test, returning the start and end clock strings joined with no
     * separator.
     */
    fun getSameDayClock(s: Long?, e: Long?): String {
        if (s != null && e != null) {
            val startTime = Date()
            val endTime = Date()
            startTime.time = s
            endTime.time = e
            val dateFormat = SimpleDateFormat("", Locale.PRC)
            val startDay: String = dateFormat.format(startTime)
            val endDay: String = dateFormat.format(endTime)

            val dateFormat_time = SimpleDateFormat("", Locale.PRC)

            val startTimeString: String = dateFormat_time.format(startTime)
            val endTimeString: String = dateFormat_time.format(endTime)
            return if (startDay == endDay) {
                return "$startTimeString$endTimeString"
            } else {
                ""
            }
        }
        return ""
    }
}
