/*
 * Decides whether two instants fall on the same calendar day by comparing era, year and day of
 * year in default-time-zone Calendars; the timestamp overload builds the Calendars and delegates
 * to the Calendar overload.
 */
package com.edu.android.common.utils

import java.util.Calendar
import java.util.Date

object DateUtils2 {
     /**
      * Timestamps are epoch milliseconds, and any exception yields false.
      */
     fun isSameDay(firstTimeStamp: Long, secondTimeStamp: Long): Boolean {
        try {
            val first = Calendar.getInstance()
            val second = Calendar.getInstance()
            val firstDate = Date(firstTimeStamp)
            val secondDate = Date(secondTimeStamp)
            first.time = firstDate
            second.time = secondDate
            return isSameDay(first, second)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    fun isSameDay(first: Calendar?, second: Calendar?): Boolean {
        return if (first != null && second != null) {
            first[Calendar.ERA] == second[Calendar.ERA] && first[Calendar.YEAR] == second[Calendar.YEAR]
                    && first[Calendar.DAY_OF_YEAR] == second[Calendar.DAY_OF_YEAR]
        } else {
            false
        }
    }
}
