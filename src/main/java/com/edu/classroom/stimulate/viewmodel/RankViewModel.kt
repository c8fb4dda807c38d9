/*
 * Loads a room's award ranking for one currency and exposes it to the UI as two derived streams.
 * Loading starts when the view model is built. Each response in resultData is mapped to the
 * current user's own rank item. It is also mapped to display items that join each rank entry with
 * the nickname and avatar from the user state controller. Both streams recompute whenever
 * resultData changes.
 */
package com.edu.classroom.stimulate.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.edu.classroom.base.ui.viewmodel.LoadableViewModel
import com.edu.classroom.stimulate.common.AwardRankApi
import com.edu.classroom.stimulate.ui.adapter.StimulateRankViewItem
import com.edu.classroom.user.api.UserState2
import com.edu.classroom.user.api.UserStateController
import edu.drariza.common.AwardCurrency
import edu.drariza.stimulate.AwardRankItem
import edu.drariza.stimulate.GetAwardRankResponse
import javax.inject.Inject
import javax.inject.Named

class RankViewModel @Inject constructor(
    private val repository: AwardRankApi,
    private val userInfoManager: UserStateController,
    @Named("roomId") private val roomId: String,
    @Named private val awardCurrency: AwardCurrency
) : LoadableViewModel<GetAwardRankResponse>() {

    override val resultData: MutableLiveData<GetAwardRankResponse> = MutableLiveData()

    private val selfItemLiveData: LiveData<AwardRankItem> =
        Transformations.map(resultData) { response -> response.self }
    val selfItem: LiveData<AwardRankItem>
        get() = selfItemLiveData

    // Rank entries without a user id are skipped
    private val rankItemsLiveData: LiveData<List<StimulateRankViewItem>> =
        Transformations.map(resultData) { response ->
            response.rank_list.mapNotNull { item ->
                if (!item.user_id.isNullOrEmpty()) {
                    // The user is looked up again on every recomputation, so names and avatars
                    // reflect the user state at mapping time.
                    val userInfo = getUserInfo(item.user_id)
                    // Currency, index and number come from the rank entry. For the honor, honors
                    // [a, b] shows b, and null or empty honors gives null.
                    StimulateRankViewItem(
                        item.currency,
                        item.index,
                        userInfo.nickname,
                        item.number,
                        userInfo.avatarUrl,
                        item.honors?.lastOrNull()
                    )
                } else {
                    null
                }
            }
        }
    val rankItems: LiveData<List<StimulateRankViewItem>>
        get() = rankItemsLiveData

    init {
        // Kotlin runs initializers in textual order, so every property above already exists when
        // loading starts here.
        load()
    }

    override suspend fun fetchData(): GetAwardRankResponse {
        // A null result from the repository is raised as a failure instead of being published as a
        // null response.
        return repository.fetchAwardRank(roomId, awardCurrency) ?: throw IllegalStateException("no award rank")
    }

    private fun getUserInfo(userId: String): UserState2 {
        return userInfoManager.findUser(userId)
    }
}
