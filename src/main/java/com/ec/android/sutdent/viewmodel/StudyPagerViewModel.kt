/*
 * Loads the study page for the current account and turns the reply into a feed list and two class
 * alerts, all exposed as LiveData for the UI. The first read of data starts a request through
 * loadData. Each reply goes through buildHomeItems, which gets one item per section from
 * mapSections and wraps them in header, title and footer or empty items. It then scans the
 * sections to fill nextSectionTime and doingSectionTime.
 */
package com.ec.android.sutdent.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bytedance.article.common.monitor.report.ExceptionReporter
import com.bytedance.news.common.service.manager.ServiceManager
import com.ec.android.sutdent.api.IStudyPagerApi
import com.ec.android.sutdent.data.PreAlertData
import com.ec.android.sutdent.format.TeamFormatter
import com.ec.android.sutdent.viewitem.EmptyViewItem
import com.ec.android.sutdent.viewitem.FooterViewItem
import com.ec.android.sutdent.viewitem.HeaderViewItem
import com.ec.android.sutdent.viewitem.RecycleTitleViewItem
import com.ec.android.sutdent.viewitem.StudyPagerViewItem
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.utils.ioToMainTransformer
import com.edu.android.common.viewmodel.BaseDisposableViewModel
import com.edu.classroom.base.time.TimeUtils
import belbevio.EcTeamV1IndexResponse
import belbevio.ErrNo
import belbevio.TeacherInfo
import belbevio.TeamSection
import belbevio.UiTabStatus
import belbevio.UiTabType
import io.reactivex.functions.Consumer

class StudyPagerViewModel: BaseDisposableViewModel() {
    /**
     * Set once in init from the account service; loadData never updates it.
     */
    val loggedIn = MutableLiveData<Boolean>()
    val loading: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val data: MutableLiveData<MutableList<AllFeedBaseViewItem>> by lazy {
        // The first read of data calls loadData with loading and error shown; later reads reuse
        // the same LiveData without reloading.
        MutableLiveData<MutableList<AllFeedBaseViewItem>>().also { loadData() }
    }

    val error: MutableLiveData<Throwable> by lazy {
        MutableLiveData<Throwable>()
    }
    val nextSectionTime: MutableLiveData<PreAlertData> by lazy {
        MutableLiveData<PreAlertData>()
    }
    val doingSectionTime: MutableLiveData<PreAlertData> by lazy {
        MutableLiveData<PreAlertData>()
    }
    /**
     * Set to true at the start of every loadData call and never reset here.
     */
    val startLoadData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    init {
        // 从本地查询是否已经登录
        val accountDepend = ServiceManager.getService(IAccountDepend::class.java)
        loggedIn.value = accountDepend.isLogin()
    }

    /**
     * showLoading toggles loading around the request, and showError decides whether failures reach
     * error.
     */
    fun loadData(showLoading: Boolean = true, showError: Boolean = true) {
        startLoadData.value = true
        if (showLoading) loading.value = true

        disposables.add(
            IStudyPagerApi.instance.queryStudyPagerAsync(10485760)
                .compose(ioToMainTransformer())
                .subscribe(
                    Consumer {
                        if (showLoading) loading.value = false
                        // Items are posted even when err_no is not Success, so a not-logged-in
                        // reply still gives header, title and empty items.
                        it?.let { data.value = buildHomeItems(it) }
                        // A UserNotLogin reply is reported only if the local account still says
                        // logged in; any other non-Success code is always reported.
                        if(it.err_no == ErrNo.UserNotLogin){
                            val accountDepend = ServiceManager.getService(IAccountDepend::class.java)
                            ExceptionReporter.ensureFalse(accountDepend.isLogin(),"Study Page login exception: $it")
                        }else{
                            ExceptionReporter.ensureTrue(
                                it.err_no == ErrNo.Success,
                                "Study Page data exception: $it"
                            )
                        }
                    },
                    Consumer {
                        if (showLoading) loading.value = false
                        // Failures are reported and logged even when showError keeps them from the
                        // UI.
                        if (showError) error.value = it
                        ExceptionReporter.report("Study page load exception: $it")
                        it.printStackTrace()
                    }
                )
        )
    }

    private fun buildHomeItems(resp: EcTeamV1IndexResponse): MutableList<AllFeedBaseViewItem> {
        val items = mapSections(resp)
        val preparedSectionCnt = resp.prepare_sections?.size ?: 0
        val doingSectionCnt = resp.quiz_sections?.size ?: 0

        // 添加最前面的标题项
        items.add(0, HeaderViewItem())
        // The title gets the prepare_sections count, or 0 when that list is null.
        items.add(1, RecycleTitleViewItem(preparedSectionCnt, resp.prepare_homework))
        // 添加Footer项
        if (items.size > 2) {
            items.add(FooterViewItem())
        } else {
            items.add(EmptyViewItem())
        }

        // 遍历当前所有课程
        var nextSection: TeamSection? = null
        var doingSection: TeamSection? = null
        var nextStartTime: Long = 0
        val now = TimeUtils.currentTimeMillis()
        // Unlike mapSections, this scan skips sections with a disabled live tab, so such a section
        // can be listed but never alerted.
        resp.sections?.filter { section ->
            // 去掉禁止观看的直播课程
            section.tabs.
                none { tab ->
                    tab.tab_type == UiTabType.UiTabTypeLive && tab.tab_status == UiTabStatus.UiTabStatusDisabled
                }
        }
            ?.forEach { section ->
                val startTime = section.begin_time.toLong() * 1000
                val endTime = section.end_time.toLong() * 1000
                // 查询离当前最近的上课时间, 上课时间必须大于当前时间
                if (startTime > now && (nextStartTime == 0L || nextStartTime > startTime)) {
                    nextSection = section
                    nextStartTime = startTime
                }
                // 查询当前正在上的课
                if (startTime + 1 <= now && endTime > now && doingSection == null) {
                    section.tabs?.onEach {
                        if (it.tab_type == UiTabType.UiTabTypeLive && !TextUtils.isEmpty(it.schema) && doingSection == null) {
                            val accountDepend =
                                ServiceManager.getService(IAccountDepend::class.java)
                            val lastLaunchDialogScheme = accountDepend.getLastLaunchDialogScheme()
                            // Skips live schemas already in the last launch dialog scheme, so the
                            // same class is not offered again.
                            if (!lastLaunchDialogScheme.contains(it.schema!!)) {
                                doingSection = section
                            }
                        }
                    }
                }
            }
        // 是否有即将开始的课程
        nextSection?.let {
            if (it.begin_time.toLong() > now / 1000) {
                val avatar = TeamFormatter.findTeacherAvatarUrl(resp.teams, it.team_id) ?: ""
                val name = TeamFormatter.findTeacherName(resp.teams, it.team_id) ?: ""
                val schema = findLiveTabSchema(it)
                // Times go into PreAlertData in seconds, and a missing teacher name or avatar
                // becomes an empty string. When no section qualifies, nextSectionTime keeps its
                // earlier value.
                nextSectionTime.value = PreAlertData(name, avatar, it.begin_time.toLong(), it.end_time.toLong(), schema)
            }
        }
        // 是否有正在上的课程
        doingSection?.let {
            val avatar = TeamFormatter.findTeacherAvatarUrl(resp.teams, it.team_id) ?: ""
            val name = TeamFormatter.findTeacherName(resp.teams, it.team_id) ?: ""
            val schema = findLiveTabSchema(it)
            // Like nextSectionTime, this is only set and never cleared when no class is in
            // progress.
            doingSectionTime.value = PreAlertData(name, avatar, it.begin_time.toLong(), it.end_time.toLong(), schema)
        }
        return items
    }

    private fun mapSections(resp: EcTeamV1IndexResponse): MutableList<AllFeedBaseViewItem> {
        val teamSectionList = resp.sections
        val teamList = resp.teams

        // Missing sections or teams are reported and yield an empty list, so the page shows only
        // header, title and EmptyViewItem.
        if (teamSectionList == null || teamList == null) {
            ExceptionReporter.report("Study page null exception: teamList is null:${teamList==null}, teamSectionList is null:${teamSectionList==null}")
            return ArrayList()
        }

        return teamSectionList.flatMap { section ->
            val teacher = TeamFormatter.findTeacher(teamList, section.team_id)
            val subject = TeamFormatter.findSubjectName(teamList, section.team_id)

            // Each section becomes one item, with teacher and subject looked up by team_id.
            buildSectionItems(section, teacher, subject)
        }.toMutableList()
    }

    /**
     * 设置课程列表
     */
    private fun buildSectionItems(section: TeamSection?, teacher: TeacherInfo?, subject: String?): MutableList<AllFeedBaseViewItem> {
        val sectionItems = ArrayList<AllFeedBaseViewItem>()
        // A null section gives an empty list, and a null subject becomes an empty string.
        section?.apply { sectionItems.add(StudyPagerViewItem(this, teacher, subject.orEmpty(), "recent_section_list")) }
        return sectionItems
    }

    /**
     * Returns the schema of the first live tab in order, or an empty string when tabs are null,
     * empty or have no live tab.
     */
    private fun findLiveTabSchema(section: TeamSection): String {
        if (section.tabs != null && section.tabs?.size ?: 0 > 0) {
            section.tabs?.forEach {
                if (it.tab_type == UiTabType.UiTabTypeLive) {
                    return it.schema
                }
            }
        }
        return ""
    }
}
