/*
 * Loads a student's team lessons and turns them into a feed list. loadLesson fetches either the
 * team index or, when both a section id and a team id are given, the detail of one section. The
 * success callbacks run the reply through toIndexItems or toDetailItems, which share
 * createTeamItems and end the list with a footer. The results are published on three LiveData
 * fields: loading, data and error. pageType chooses which section list the index uses, so call
 * setPageType before loading.
 */
package com.ec.android.sutdent.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bytedance.article.common.monitor.report.ExceptionReporter
import com.bytedance.news.common.service.manager.ServiceManager
import com.ec.android.sutdent.api.ILessonDetailApi
import com.ec.android.sutdent.api.IPrepareTeamApi
import com.ec.android.sutdent.format.TeamFormatter
import com.ec.android.sutdent.viewitem.FooterViewItem
import com.ec.android.sutdent.viewitem.PrepareTeamViewItem
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.rx.io2Main
import com.edu.android.common.utils.ioToMainTransformer
import com.edu.android.common.viewmodel.BaseDisposableViewModel
import belbevio.EcTeamV1IndexResponse
import belbevio.EcTeamV1SectionDetailResponse
import belbevio.ErrNo
import belbevio.Team
import belbevio.TeamSection

class PrepareTeamViewModel : BaseDisposableViewModel() {
    /**
     * Selects the index's section list: 2 takes quiz_sections and any other value takes
     * prepare_sections. It is also passed into every PrepareTeamViewItem.
     */
    private var pageType = 1
    val loading: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val data: MutableLiveData<List<AllFeedBaseViewItem>> by lazy { MutableLiveData<List<AllFeedBaseViewItem>>() }
    val error: MutableLiveData<Throwable> by lazy { MutableLiveData<Throwable>() }

    fun setPageType(pageType: Int) {
        this.pageType = pageType
    }

    /**
     * Loads the detail of one section when both ids are given, otherwise the team index.
     */
    fun loadLesson(sectionId: String?, teamId: String?, loadProgress: Boolean = true) {
        // With loadProgress false a caller can refresh without a spinner. Both callbacks check the
        // same flag before clearing loading, so loading is only turned on and off in matching
        // pairs.
        if (loadProgress) loading.value = true

        //班级章节
        if (sectionId.isNullOrBlank() || teamId.isNullOrBlank()) {
            disposables.add(IPrepareTeamApi.instance.queryPrepareTeamAsync()
                    .compose(ioToMainTransformer())
                    .subscribe(
                            {
                                if (loadProgress) loading.value = false
                                // When toIndexItems returns null, because the chosen section list
                                // is missing, data is set to null rather than left unchanged.
                                it?.let { data.value = toIndexItems(it) }

                                // A not-logged-in code is expected only when the account service
                                // also reports no login; that case is checked with ensureFalse.
                                // Any other code except Success is reported as a data exception.
                                if (it.err_no == ErrNo.UserNotLogin) {
                                    val accountDepend = ServiceManager.getService(IAccountDepend::class.java)
                                    ExceptionReporter.ensureFalse(accountDepend.isLogin, "Prepare team login exception: $it")
                                } else ExceptionReporter.ensureTrue(it.err_no == ErrNo.Success, "Prepare team data exception: $it")
                            },
                            {
                                if (loadProgress) loading.value = false
                                // On failure only error is set, so data keeps whatever list it
                                // held before.
                                error.value = it
                                it.printStackTrace()
                            }
                    ))
        } else {//章节
            disposables.add(ILessonDetailApi.instance.queryLessonDetailAsync(teamId = teamId, sectionId = sectionId)
                    .io2Main()
                    .subscribe(
                            {
                                if (loadProgress) loading.value = false
                                // toDetailItems returns null when the reply lacks a team or a
                                // section, and data then becomes null.
                                it?.let { data.value = toDetailItems(it) }

                                if (it.err_no == ErrNo.UserNotLogin) {
                                    val accountDepend = ServiceManager.getService(IAccountDepend::class.java)
                                    ExceptionReporter.ensureFalse(accountDepend.isLogin, "Prepare team login exception2: $it")
                                } else ExceptionReporter.ensureTrue(it.err_no == ErrNo.Success, "Prepare team data exception2: $it")
                            },
                            {
                                if (loadProgress) loading.value = false
                                error.value = it
                                it.printStackTrace()
                            }
                    ))
        }
    }

    private fun toDetailItems(data: EcTeamV1SectionDetailResponse): List<AllFeedBaseViewItem>? {
        val resSection = data.section
        val team = data.team
        if (team == null || resSection == null) return null

        return createTeamItems(team, resSection).toMutableList().apply { add(FooterViewItem()) }
    }

    private fun toIndexItems(data: EcTeamV1IndexResponse): List<AllFeedBaseViewItem>? {
        var sections = data.prepare_sections
        // page type 2 shows the quiz sections
        if (pageType == 2) sections = data.quiz_sections
        if (sections == null) return null

        val teams = data.teams
        // Each section is paired with the team that matches its team_id. For example, sections s1
        // (team A) and s2 (team B) give [item(A, s1), item(B, s2), footer].
        return sections
                .asSequence()
                .flatMap { section ->
                    val team = TeamFormatter.findTeam(teams, section.team_id)
                    createTeamItems(team, section)
                            .asSequence()
                }
                .toMutableList()
                .apply { add(FooterViewItem()) }
    }

    /**
     * Returns a mutable one-item list per section, so flatMap can chain it and toDetailItems can
     * append the footer.
     */
    private fun createTeamItems(team: Team?, section: TeamSection): List<AllFeedBaseViewItem> {
        return mutableListOf<AllFeedBaseViewItem>().apply {
            add(PrepareTeamViewItem(team, section, pageType))
        }
    }
}
