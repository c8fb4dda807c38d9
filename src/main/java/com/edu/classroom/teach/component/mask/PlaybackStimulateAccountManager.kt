/*
 * Fetches the user's diamond and gold award counts for the room once and publishes them through
 * accountInfo. start stores the caller's scope and launches the fetch, which runs the network call
 * on the IO dispatcher. postAccountInfo then reduces the response to a StimulateAccountInfo. stop
 * does nothing, so the work is bounded only by the scope given to start.
 */
package com.edu.classroom.teach.component.mask

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.log.ClassroomLog
import com.edu.classroom.stimulate.common.StimulateStatisticApi
import edu.drariza.common.AwardCurrency
import edu.drariza.stimulate.GetUserStimulateStatisticResponse
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlaybackStimulateAccountManager @Inject constructor(
    private val accountInfoRepo: StimulateStatisticApi,
    @Named("roomId") roomId: String
) : StimulateAccountManager {

    /**
     * Assigned by start; doFetchAccountInfo must not run before that, or reading this lateinit
     * throws.
     */
    private lateinit var scope: CoroutineScope
    /**
     * Becomes true only after a non-null response is handled, so a null response or a failure lets
     * a later start fetch again.
     */
    private var fetched = false

    private val roomId = roomId

    private val mutableAccountInfo = MutableLiveData<StimulateAccountInfo>()
    override val accountInfo: LiveData<StimulateAccountInfo>
        get() = mutableAccountInfo

    override fun start(scope: CoroutineScope) {
        this.scope = scope
        fetchIfNeeded()
    }

    override fun stop() {
    }

    private fun fetchIfNeeded() {
        if (fetched) {
            return
        }
        doFetchAccountInfo()
    }

    // Any failure, including while handling the response, is only logged.
    private fun doFetchAccountInfo() = scope.launch {
        kotlin.runCatching {
            val response = withContext(Dispatchers.IO) {
                accountInfoRepo.fetchStatistic(roomId)
            }
            // A null response ends the block without setting fetched and without posting anything.
            postAccountInfo(response ?: return@runCatching)
            fetched = true
        }.onFailure {
            ClassroomLog.error("PlaybackStimulateAccountManagerImpl:doFetchAccountInfo", it)
        }
    }

    /**
     * Takes the first award of each currency; for example, awards holding only diamond 5 give
     * StimulateAccountInfo(5, null). If neither currency is present, the earlier value is kept.
     */
    private fun postAccountInfo(response: GetUserStimulateStatisticResponse) {
        val diamondCount =
            response.awards?.find { it.currency == AwardCurrency.AwardCurrencyDiamond }?.number
        val goldCoinCount =
            response.awards?.find { it.currency == AwardCurrency.AwardCurrencyGold }?.number

        if (diamondCount == null && goldCoinCount == null) {
            return
        }

        mutableAccountInfo.value = StimulateAccountInfo(
            diamondCount = diamondCount,
            goldCount = goldCoinCount,
        )
    }
}
