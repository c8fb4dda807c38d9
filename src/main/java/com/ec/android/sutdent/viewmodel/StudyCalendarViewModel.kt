/*
 * Fetches a student's study schedule for a four-month window around a chosen day and keeps that
 * window cached. loadMonth requests the range and stores the reply with its bounds in
 * calendarState. It then publishes the days that have lessons to specialDate and, on a first load,
 * the chosen day's lessons to data. selectDate answers from the cache while the date lies inside
 * the stored range. Otherwise it clears the cache and reloads, which makes the next load count as
 * a first load.
 */
package com.ec.android.sutdent.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ec.android.sutdent.api.IStudyCalendarApi
import com.ec.android.sutdent.data.CalendarResponseData
import com.ec.android.sutdent.format.TeamFormatter
import com.ec.android.sutdent.viewitem.FooterViewItem
import com.ec.android.sutdent.viewitem.StudyPagerViewItem
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.utils.ioToMainTransformer
import com.edu.android.common.viewmodel.BaseDisposableViewModel
import belbevio.EcTeamV1ScheduleResponse
import org.joda.time.LocalDate

class StudyCalendarViewModel : BaseDisposableViewModel() {
    /**
     * Holds the last loaded reply together with its range. null means nothing is cached, which
     * makes the next loadMonth a first load with spinner and error reporting.
     */
    private var calendarState: CalendarResponseData? = null

    val loading: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val data: MutableLiveData<List<AllFeedBaseViewItem>> by lazy { MutableLiveData<List<AllFeedBaseViewItem>>() }
    private val response: MutableLiveData<CalendarResponseData> by lazy { MutableLiveData<CalendarResponseData>() }
    val specialDate: MutableLiveData<List<LocalDate>> by lazy { MutableLiveData<List<LocalDate>>() }
    val error: MutableLiveData<Throwable> by lazy { MutableLiveData<Throwable>() }

    fun loadMonth(middleDate: LocalDate) {
        // Only first loads set loading, so this guard blocks a second request only while a first
        // load is still running.
        if (loading.value == true) return

        // The window runs from two months before middleDate to two months after it. Each bound is
        // turned into epoch seconds at the start of that day in the default time zone and sent as
        // a string.
        val beginLocalDate = middleDate.plusMonths(-2)
        val endLocalDate = middleDate.plusMonths(2)
        val beginTimeSecond = (beginLocalDate.toDate().time / 1000).toString()
        val endTimeSecond = (endLocalDate.toDate().time / 1000).toString()

        val isFirstLoading = calendarState == null
        if (isFirstLoading) loading.value = true

        disposables.add(IStudyCalendarApi.instance.queryStudyCalendarAsync(beginTimeSecond, endTimeSecond)
                .compose(ioToMainTransformer())
                .subscribe(
                        {
                            if (isFirstLoading) loading.value = false
                            if (it != null) {
                                calendarState = CalendarResponseData(it, beginLocalDate, endLocalDate)
                                extractSpecialDates(it)

                                // Later loads refresh the cache and the marked dates but leave the
                                // shown list alone.
                                if (isFirstLoading) data.value = toScheduleItems(it, middleDate)
                            }
                        },
                        {
                            // A failed later load keeps the old calendarState and is only printed.
                            if (isFirstLoading) {
                                loading.value = false
                                error.value = it
                            }

                            it.printStackTrace()
                        }
                ))
    }

    /**
     * Uses the cached schedule when the date lies inside its range, otherwise reloads around the date.
     */
    fun selectDate(date: LocalDate) {
        val nowState = calendarState
        if (nowState == null) {
            loadMonth(date)
            return
        }

        // Both bounds are exclusive. After a load around some day, a date exactly two months later
        // falls outside the range and reloads.
        if (date.isAfter(nowState.beginLocalDate) && date.isBefore(nowState.endLocalDate)) {
            data.value = toScheduleItems(nowState.response, date)
        } else {
            calendarState = null
            loadMonth(date)
        }
    }

    private fun toScheduleItems(data: EcTeamV1ScheduleResponse, date: LocalDate): MutableList<AllFeedBaseViewItem> {
        return buildStudyItems(data, date)
                .apply {
                    // The footer is added only when the day has lessons, so an empty day yields an
                    // empty list.
                    if (size > 0) add(FooterViewItem())
                }
    }

    private fun buildStudyItems(data: EcTeamV1ScheduleResponse, date: LocalDate): MutableList<AllFeedBaseViewItem> {
        val sections = data.sections
        val teams = data.teams

        return mutableListOf<AllFeedBaseViewItem>().apply {
            sections?.forEach {
                // day is in seconds, and the 1000L multiplier widens it to Long before the
                // millisecond product is formed. The resulting LocalDate uses the default zone, so
                // it can equal the selected date.
                val localDate = LocalDate(it.day * 1000L)
                if (date == localDate) {
                    it.section?.forEach {
                        val teacher = TeamFormatter.findTeacher(teams, it.team_id)
                        val subjectName = TeamFormatter.findSubjectName(teams, it.team_id)
                        add(StudyPagerViewItem(it, teacher, subjectName, "calendar_list"))
                    }
                }
            }
        }
    }

    private fun extractSpecialDates(data: EcTeamV1ScheduleResponse?) {
        val dates = mutableListOf<LocalDate>()

        data?.let {
            val sections = it.sections

            if (sections != null && sections != null) {
                sections.forEach {
                    // One entry is added for each day in the reply, in reply order, even if that
                    // day's section list is empty.
                    val localDate = LocalDate(it.day * 1000L)
                    dates.add(localDate)
                }
            }
        }

        // Replaces the previous list instead of merging with it, so only days in the latest window
        // stay marked.
        specialDate.value = dates
    }
}
