/*
 * Loads the paid-study team list for the given team types and subjects and publishes it as feed
 * view items through LiveData. loadPayStudy builds the request and subscribes through the
 * inherited disposables. On success, withHeaderAndFooter, toViewItems and teamToViewItems turn the
 * response into a list framed by a header and a footer. loading, data and error are the outputs a
 * view observes, while loginState is filled once at construction from the account service.
 * Response codes are checked against the account's login state and passed to ExceptionReporter.
 */
package com.ec.android.sutdent.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bytedance.article.common.monitor.exception.ExceptionReporter
import com.bytedance.news.common.service.manager.ServiceManager
import com.ec.android.sutdent.api.IPayStudyApi
import com.ec.android.sutdent.viewitem.FooterViewItem
import com.ec.android.sutdent.viewitem.HeaderViewItem
import com.ec.android.sutdent.viewitem.PayStudyViewItem
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.utils.ioToMainTransformer
import com.edu.android.common.viewmodel.BaseDisposableViewModel

import belbevio.EcTeamV1ListRequest
import belbevio.EcTeamV1ListResponse
import belbevio.Subject
import belbevio.TeamType

class PayStudyViewModel : BaseDisposableViewModel() {

    /**
     * Posted once in init with the account service's login state at that moment; nothing in this
     * class updates it afterwards.
     */
    val loginState = MutableLiveData<Boolean>()

    init {
        loginState.postValue(
            ServiceManager.getService(IAccountDepend::class.java).isLogin()
        )
    }

    val loading: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val data: MutableLiveData<List<AllFeedBaseViewItem>> by lazy { MutableLiveData<List<AllFeedBaseViewItem>>() }

    val error: MutableLiveData<Throwable> by lazy { MutableLiveData<Throwable>() }

    /**
     * teamType and subject are changed in place, so the caller's lists are modified by the call.
     * showLoading gates both the true and the false posts to loading, while showError gates only
     * the post to error.
     */
    fun loadPayStudy(
        teamType: MutableList<TeamType>,
        subject: MutableList<Subject>,
        showLoading: Boolean = true,
        showError: Boolean = true
    ) {
        if (showLoading) {
            loading.postValue(true)
        }
        // The status filter is always the single TeamStatusUnknown entry.
        val statusList = arrayListOf<EcTeamV1ListRequest.TeamStatus>().apply {
            add(EcTeamV1ListRequest.TeamStatus.TeamStatusUnknown)
        }
        // An empty list gets one unknown placeholder; for example, an empty teamType becomes
        // [TeamTypeUnknown] before it goes into the request, and the caller still holds that same
        // list object.
        if (teamType.size == 0) {
            teamType.add(TeamType.TeamTypeUnknown)
        }
        if (subject.size == 0) {
            subject.add(Subject.RealSubjectUnknown)
        }
        disposables.add(
            IPayStudyApi.instance.queryPayStudyAsync(
                EcTeamV1ListRequest(
                    subject,
                    teamType,
                    statusList
                )
            )
                .compose(ioToMainTransformer())
                .subscribe(
                    {
                        if (showLoading) {
                            loading.postValue(false)
                        }
                        it?.run {
                            data.postValue(withHeaderAndFooter(it))
                        }
                        // A UserNotLogin code is expected only when the account service reports a
                        // logged-out user, so the login state is passed to ensureFalse; any other
                        // code is expected to be Success.
                        if (it.err_no == belbevio.ErrNo.UserNotLogin) {
                            ExceptionReporter.ensureFalse(
                                ServiceManager.getService(
                                    IAccountDepend::class.java
                                ).isLogin(), "Pay Page login exception: $it"
                            )
                        } else {
                            ExceptionReporter.ensureTrue(
                                it.err_no == belbevio.ErrNo.Success,
                                "Pay Page data exception: $it"
                            )
                        }
                    },
                    {
                        if (showLoading) {
                            loading.postValue(false)
                        }
                        if (showError) {
                            error.postValue(it)
                        }
                        // Every failure is reported here, whether or not showError let it reach
                        // the error LiveData.
                        ExceptionReporter.ensureNotReachHere("Pay page load exception: $it")
                        it.printStackTrace()
                    }
                )
        )
    }


    /**
     * The header and footer are added only around a non-empty list: two teams give header, two
     * items, footer, while zero usable teams give an empty list with no frame.
     */
    private fun withHeaderAndFooter(response: EcTeamV1ListResponse): MutableList<AllFeedBaseViewItem> {
        val result = toViewItems(response)
        if (result.isNotEmpty()) {
            //Add header and footer
            result.add(0, HeaderViewItem())
            result.add(FooterViewItem())
        }
        return result
    }

    fun toViewItems(responseData: EcTeamV1ListResponse): MutableList<AllFeedBaseViewItem> {
        // Each team contributes zero or one item, and the per-team lists are flattened in their
        // original order; a null user_teams is reported and yields an empty list instead of
        // failing.
        return responseData.user_teams?.map { userTeam ->
            teamToViewItems(userTeam)
        }?.asSequence()
            ?.flatten()?.toMutableList()
            ?: run {
                ExceptionReporter.ensureNotReachHere("Pay page null exception: userTeamList is null")
                arrayListOf()
            }

    }

    /**
     * A null entry, or one whose team is null, gives an empty list and so drops out after
     * flattening; otherwise the whole UserTeam is wrapped, not just its team.
     */
    private fun teamToViewItems(userTeamInfo: EcTeamV1ListResponse.UserTeam?): MutableList<AllFeedBaseViewItem> {
        return arrayListOf<AllFeedBaseViewItem>().also {
            userTeamInfo?.run {
                if (team != null) {
                    it.add(
                        PayStudyViewItem(userTeamInfo)
                    )
                }
            }
        }
    }
}
