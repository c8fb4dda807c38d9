/*
 * Bundles a schedule response with a begin and an end Joda-Time LocalDate.
 */
package com.ec.android.sutdent.data

import belbevio.EcTeamV1ScheduleResponse
import org.joda.time.LocalDate

data class CalendarResponseData(
    val response: EcTeamV1ScheduleResponse,
    val beginLocalDate: LocalDate,
    val endLocalDate: LocalDate
)
