/*
 * Loads a team's course detail by id and publishes the results through LiveData: the team, the
 * student's team info, and two lists of view items for finished and upcoming sections.
 * loadCourseDetail drops calls while one is in flight and reports a missing network through error.
 * On success it fills every LiveData from the one response.
 */
package com.ec.android.sutdent.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ec.android.sutdent.api.ICourseDetailApi
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.click.NetHelper
import com.edu.android.common.rx.io2Main
import com.edu.android.common.viewmodel.BaseDisposableViewModel
import belbevio.StudentTeamInfo
import belbevio.Team
import belbevio.UserTeamStatus

class CourseDetailViewModel : BaseDisposableViewModel() {
    val loading: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /**
     * Both lists start as empty lists, so observers see empty content before the first load.
     */
    private val _beganCourseLiveData: MutableLiveData<List<AllFeedBaseViewItem>> by lazy {
        MutableLiveData<List<AllFeedBaseViewItem>>().apply {
            value = mutableListOf()
        }
    }
    private val _futureCourseLiveData: MutableLiveData<List<AllFeedBaseViewItem>> by lazy {
        MutableLiveData<List<AllFeedBaseViewItem>>().apply {
            value = mutableListOf()
        }
    }

    /**
     * 待开始的课
     */
    val futureCourseList: LiveData<List<AllFeedBaseViewItem>> = _futureCourseLiveData


    /**
     * 开始过的课
     */
    val beganCourseList: LiveData<List<AllFeedBaseViewItem>> = _beganCourseLiveData

    private val mutableTeam = MutableLiveData<Team>()
    val teamLiveData = mutableTeam as LiveData<Team>

    // 课程的学生信息
    private val mutableStudentTeamInfo = MutableLiveData<StudentTeamInfo>()
    val studentTeamInfoLiveData = mutableStudentTeamInfo as LiveData<StudentTeamInfo>

    val error: MutableLiveData<Throwable> by lazy {
        MutableLiveData()
    }


    /**
     * Set before subscribing and cleared in both the success and error callbacks, so a second call
     * during a request returns without effect.
     */
    private var requesting = false

    fun loadCourseDetail(teamId: String, isRefresh: Boolean = false, showLoading: Boolean = false) {
        if (requesting) {
            return;
        }
        if (!NetHelper.checkNetwork(true)) {
            // Set with value rather than postValue, so this path expects the main thread.
            error.value = RuntimeException("no network")
            return
        }
        requesting = true
        // The loading indicator is posted true only for a non-refresh load that asks for it, but
        // both callbacks post false regardless.
        if (!isRefresh && showLoading) {
            loading.postValue(true)
        }

        disposables.add(ICourseDetailApi
                .instance
                .queryCourseDetailFragmentAsync(teamId)
                .io2Main()
                .subscribe({
                    requesting = false
                    loading.postValue(false)
                    // A null response only clears the flags and leaves the previous data in place.
                    if (it != null) {
                        mutableTeam.value = it.team
                        mutableStudentTeamInfo.value = it.student_team_info
                        // A missing student info or status falls back to UserTeamStatusUnknown,
                        // and that single status goes into every item of both lists.
                        val status = it.student_team_info?.status ?: UserTeamStatus.UserTeamStatusUnknown
                        _beganCourseLiveData.value = it.finished_sections.map { data -> data.toFinishedViewItem(status) }
                        _futureCourseLiveData.value = it.sections.map { data -> data.toPreparedViewItem(status) }
                    }
                }, {
                    requesting = false
                    loading.postValue(false)
                    error.postValue(it)
                    it.printStackTrace()
                }))
    }
}
