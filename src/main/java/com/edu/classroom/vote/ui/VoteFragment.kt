/*
 * Abstract fragment that drives a clicker voting view and a buzzer view from LiveData on a view
 * model supplied by the subclass, which also says whether the session is playback. onCreate reads
 * roomId, onCreateView builds the view model, and onViewCreated wires the clicker and then the
 * buzzer, so the view model exists before any observer attaches. Each new vote id fetches the
 * user's vote record into voteRecord, which vote begin, vote end and committed-status handling
 * later use to put back a prior selection and disable the clicker. Buzzer updates are applied only
 * while the fragment is resumed; an earlier update sets a flag that onResume replays using the
 * latest value.
 */
package com.edu.classroom.vote.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bytedance.common.utility.Logger
import com.edu.android.daliketang.R
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.config2.EventSink
import com.edu.classroom.base.device.JsonHelper
import com.edu.classroom.base.ui.DialogShower
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.buzzer.control.BuzzerAnswerStatus
import com.edu.classroom.buzzer.control.BuzzerManager
import com.edu.classroom.buzzer.control.BuzzerStatus
import com.edu.classroom.buzzer.api.BuzzerLogger
import com.edu.classroom.tools.dark.state.DarkStatusSource
import com.edu.classroom.user.api.UserStateController
import com.edu.classroom.vote.api.VoteEventLogger
import com.edu.classroom.vote.presenter.SubmitStatus
import com.edu.classroom.vote.presenter.VoteState
import com.edu.classroom.vote.ui.buzzer.BuzzerListener
import com.edu.classroom.vote.ui.buzzer.BuzzerPresenter
import com.edu.classroom.vote.ui.buzzer.BuzzerEvent
import com.edu.classroom.vote.ui.buzzer.BuzzerView
import com.edu.classroom.vote.ui.viewmodel.BaseVoteViewModel
import com.edu.classroom.vote.ui.clicker.ClickerPhase
import com.edu.classroom.vote.ui.clicker.ClickerPresenter
import com.edu.classroom.vote.ui.clicker.ClickerSelectionState
import com.edu.classroom.vote.ui.clicker.ClickerView
import edu.drariza.common.InteractiveScene
import edu.drariza.user.UserDarkStatusType
import edu.drariza.vote.UserVoteRecord
import edu.drariza.vote.VoteAnswerState
import edu.drariza.vote.VoteType
import javax.inject.Inject

/**
 * 投票通用类
 */
abstract class VoteFragment : Fragment() {

    /**
     * Assigned in onCreateView from createViewModel; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: BaseVoteViewModel

    @Inject
    lateinit var userService: UserStateController

    @Inject
    lateinit var buzzerManager: BuzzerManager

    @Inject
    lateinit var darkManger: DarkStatusSource

    @Inject
    lateinit var logger: EventSink

    @Inject
    lateinit var toaster: DialogShower

    /**
     * Set in initBuzzer from BuzzerView.attach; the listener callbacks read it back through
     * buzzerHolder.view.
     */
    lateinit var buzzerHolder: BuzzerPresenter
    private lateinit var clickerViewHolder: ClickerPresenter

    abstract fun createViewModel(): BaseVoteViewModel

    abstract fun isPlayback(): Boolean

    /**
     * Null until the first fetchVoteRecord callback runs. After a failed fetch it holds an empty
     * record whose empty select_options fail every restore check.
     */
    private var voteRecord: UserVoteRecord? = null

    /**
     * Falls back to "" when the argument is absent, and is passed to every vote and buzzer server
     * call.
     */
    private var roomId: String = ""

    /**
     * Set when a buzzer update arrives while the fragment is not resumed; cleared and acted on in
     * onResume.
     */
    private var pendingBuzzerEvent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roomId = arguments?.getString("roomId") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = createViewModel()
        return inflater.inflate(R.layout.vote_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickerView()
        initBuzzer()
    }

    override fun onResume() {
        super.onResume()
        // Only the latest buzzerEvents value is applied, not each missed update. The null check
        // matters because applyBuzzerEvent dereferences the value with !!.
        if (pendingBuzzerEvent && view != null && viewModel.buzzerEvents.value != null) {
            pendingBuzzerEvent = false
            applyBuzzerEvent()
        }
    }

    private fun initClickerView() {
        // The holder's state is read by the vote handlers below, and its dispatchEvent calls
        // switch the clicker between Active, Disabled, Cleared and Locked.
        clickerViewHolder = requireView().findViewById<ClickerView>(R.id.clicker_view)!!.createHolder()
        requireView().findViewById<ClickerView>(R.id.clicker_view)!!.setLogger { eventName, properties ->
            logger.onEvent(eventName, properties)
        }

        // The record arrives asynchronously, so a vote begin that lands before it returns sees the
        // previous record or null and clears the clicker.
        viewModel.voteId.observe(viewLifecycleOwner, Observer { voteId ->
            // 获取用户投票记录
            fetchVoteRecord(voteId!!)
        })

        viewModel.voteData.observe(viewLifecycleOwner, Observer { voteData ->
            val voteId = viewModel.voteData.value?.vote_id ?: ""
            // Every new vote payload first returns the clicker to Active before the question,
            // answer and mode are set.
            clickerViewHolder.dispatchEvent(ClickerSelectionState.Active)
            requireView().findViewById<ClickerView>(R.id.clicker_view)!!.setQuestionId(voteId)
            requireView().findViewById<ClickerView>(R.id.clicker_view)!!.setAnswer(voteData!!.right_options)
            // VoteTypeSingle maps to SINGLE; every other vote_type falls to MULTI.
            requireView().findViewById<ClickerView>(R.id.clicker_view)!!
                .setSelectionMode(
                    when (voteData.vote_type) {
                        VoteType.VoteTypeSingle -> {
                            ClickerView.SelectionMode.SINGLE
                        }
                        else -> {
                            ClickerView.SelectionMode.MULTI
                        }
                    }
                )

            // The submit handler is replaced on each voteData emission, so it submits with the
            // voteId captured from the latest payload.
            requireView().findViewById<ClickerView>(R.id.clicker_view)!!.setOnSubmit {
                val scene =
                    if (isPlayback()) InteractiveScene.InteractiveScenePlayback else InteractiveScene.InteractiveSceneLive
                viewModel.voteManager.submitVote(
                    roomId,
                    voteId, requireView().findViewById<ClickerView>(R.id.clicker_view)!!.getSelection(),
                    scene, { resp ->
                        // 提交答案上报成功
                        val isRight = resp.user_vote_record.answer_state == VoteAnswerState.VoteAnswerStateRight
                        // Only VoteAnswerStateRight reports "success"; any other answer state
                        // reports "fail".
                        reportSubmitAnswerResult(voteId, if (isRight) "success" else "fail")
                    }, {
                        // 提交答案上报失败
                        UiConfig.instance.toast.showToastResId(
                            ClassroomConfig.instance.context,
                            R.string.vote_failed_no_network
                        )
                        // A failed submission shows the no-network toast and reports "error".
                        reportSubmitAnswerResult(voteId, "error")
                    },
                    false
                )
            }
        })
        viewModel.voteSwitch.observe(viewLifecycleOwner, Observer {
            handleVoteStatus(it!!)
        })

        viewModel.voteStatus.observe(viewLifecycleOwner, Observer {
            // 投票提交，恢复提交后，已提交用户答案
            if (it == SubmitStatus.Committed && clickerViewHolder.state != ClickerPhase.Running) {
                if (requireView().findViewById<ClickerView>(R.id.clicker_view).hasResult() != true) {
                    // 恢复用户作答答案
                    val record = this.voteRecord
                    if (record != null && record.select_options != null) {
                        requireView().findViewById<ClickerView>(R.id.clicker_view)!!.setSelection(record.select_options)
                    }
                    clickerViewHolder.dispatchEvent(ClickerSelectionState.Disabled)
                }
            }
        })
    }

    private fun fetchVoteRecord(voteId: String) {
        // Both callbacks only assign voteRecord; nothing is redrawn here, and the stored record is
        // used by later status updates.
        viewModel.voteManager.getUserVoteRecord(roomId,
            voteId,
            {
                voteRecord = it.user_vote_record
                Logger.d(TAG, "getRecord Success => record=${it.user_vote_record?.toString()}")
            },
            {
                voteRecord = createEmptyRecord()
                Logger.d(TAG, "getRecord Failed")
            }, false
        )
    }

    private fun handleVoteStatus(voteState: VoteState) {
        Logger.d(
            TAG,
            "【Vote】 Status: $voteState \n Data => ${JsonHelper.gson.toJson(viewModel.voteData.value)}"
        )
        // Only VoteBegin, VoteEnd and VoteClose are acted on; any other state is just logged.
        when (voteState) {
            VoteState.VoteBegin -> {
                VoteEventLogger.logNewVote(viewModel.voteData.value?.vote_id ?: "")
                restoreVoteSelection()
            }
            VoteState.VoteEnd -> {
                handleVoteEnd()
            }
            VoteState.VoteClose -> {
                VoteEventLogger.logHideVoteView(viewModel.voteData.value?.vote_id ?: "")
                handleVoteClose()
            }
            else -> {
            }
        }
    }

    private fun restoreVoteSelection() {
        // A restore needs a record for the current vote id with at least one selected option.
        // Example: record vote_id equals the current vote_id and select_options is [A], the
        // clicker is not Running and shows no result, so A is set and the clicker disabled. Any
        // failed check clears it instead.
        if (voteRecord != null && viewModel.voteData.value?.vote_id == voteRecord?.vote_id && !voteRecord?.select_options.isNullOrEmpty()) {
            // 恢复中
            if (clickerViewHolder.state != ClickerPhase.Running
                && requireView().findViewById<ClickerView>(R.id.clicker_view).hasResult() != true
            ) {
                requireView().findViewById<ClickerView>(R.id.clicker_view)!!.setSelection(voteRecord!!.select_options)
                clickerViewHolder.dispatchEvent(ClickerSelectionState.Disabled)
                return
            }
        }
        clickerViewHolder.dispatchEvent(ClickerSelectionState.Cleared)
    }

    private fun handleVoteEnd() {
        // Nothing happens if a result is already shown.
        if (clickerViewHolder.clickerView.hasResult() != true) {
            // A matching record with selections shows the user's own answer, disabled.
            if (voteRecord != null && viewModel.voteData.value?.vote_id == voteRecord?.vote_id && !voteRecord?.select_options.isNullOrEmpty()) {
                clickerViewHolder.clickerView.setSelection(voteRecord!!.select_options)
                clickerViewHolder.dispatchEvent(ClickerSelectionState.Disabled)
                return
            }
            // Without a usable record the view switches to result-only and shows right_options, or
            // an empty list, then locks.
            clickerViewHolder.clickerView.setResultOnly()
            clickerViewHolder.clickerView
                .setSelection(viewModel.voteData.value?.right_options ?: emptyList())
            clickerViewHolder.dispatchEvent(ClickerSelectionState.Locked)
        }
    }

    private fun handleVoteClose() {
        // Closing a vote returns the clicker to Active without clearing its selection here.
        clickerViewHolder.dispatchEvent(ClickerSelectionState.Active)
    }

    private fun initBuzzer() {
        requireView().findViewById<BuzzerView>(R.id.buzzer_view)!!.setLogger { eventName, properties ->
            logger.onEvent(eventName, properties)
        }
        // The listener methods are callbacks from the buzzer view; each reads buzzer data from the
        // view model's current value, using "" when absent.
        buzzerHolder =
            requireView().findViewById<BuzzerView>(R.id.buzzer_view)!!.attach(object : BuzzerListener {
                override fun show() {
                    BuzzerLogger.logShowView(viewModel.buzzerEvents.value?.buzzerData?.buzzerId ?: "")
                }

                override fun hide() {
                    BuzzerLogger.logHideView(viewModel.buzzerEvents.value?.buzzerData?.buzzerId ?: "")
                    // After the countdown of 3 finishes, dark mode publishes 2 to the intercept
                    // publisher instead of answering. Otherwise it sends an answer with the buzzer
                    // id and the account's user id. Success is ignored; failure is only logged.
                    buzzerHolder.view.startCountdown(3) {
                        logger.onEvent("sdkclass_click_to_respond")
                        if (isDarkMode()) {
                            buzzerManager.buzzerInterceptPublisher.onNext(2)
                        } else {
                            buzzerManager.answerBuzzer(roomId,
                                viewModel.buzzerEvents.value?.buzzerData?.buzzerId ?: "",
                                ClassroomConfig.instance.accountInfo.userId(),
                                {
                                    // 抢答成功不处理
                                },
                                {
                                    // 抢答失败
                                    Logger.e(TAG, "Buzzer Failed, Network Exception")
                                    it?.printStackTrace()
                                })
                        }
                    }
                }

                override fun reset() {
                    // Status Get shows a win with the answerer's name and avatar and reports
                    // success. Any other status, including null, shows a loss and reports fail.
                    when (viewModel.buzzerEvents.value?.buzzerStatus) {
                        BuzzerAnswerStatus.Get -> {
                            buzzerHolder.view.showResult(
                                result = true,
                                answerer = viewModel.buzzerEvents.value?.buzzerData?.studentName ?: "",
                                avatar = viewModel.buzzerEvents.value?.buzzerData?.studentAvatarUrl ?: ""
                            )
                            reportRespondResult(true)
                        }
                        else -> {
                            buzzerHolder.view.showResult(false,
                                viewModel.buzzerEvents.value?.buzzerData?.studentName ?: "",
                                viewModel.buzzerEvents.value?.buzzerData?.studentAvatarUrl ?: "")
                            reportRespondResult(false)
                        }
                    }
                }
            })
        // Observation is tied to the view lifecycle, so updates stop when the view is destroyed.
        viewModel.buzzerEvents.observe(viewLifecycleOwner, Observer {
            // Updates that arrive while the fragment is started but not yet resumed are held
            // until onResume, so the buzzer only reacts while resumed.
            if (!isResumed) {
                pendingBuzzerEvent = true
                return@Observer
            }
            applyBuzzerEvent()
        })
    }

    private fun applyBuzzerEvent() {
            // Maps the buzzer switch onto a BuzzerEvent for the holder. Any other switch value
            // does nothing.
            when (viewModel.buzzerEvents.value!!.buzzerSwitch) {
                BuzzerStatus.BuzzerOn -> {
                    // In dark mode BuzzerOn publishes 1 to the intercept publisher and the
                    // answering state is not shown.
                    if (isDarkMode()) {
                        buzzerManager.buzzerInterceptPublisher.onNext(1)
                    } else {
                        buzzerHolder.process(BuzzerEvent.Answering)
                    }
                }
                BuzzerStatus.BuzzerOff -> {
                    buzzerHolder.process(BuzzerEvent.Locked)
                }
                BuzzerStatus.BuzzerEnd -> {
                    buzzerHolder.process(BuzzerEvent.Answered)
                }
                BuzzerStatus.BuzzerIdle -> {
                    buzzerHolder.process(BuzzerEvent.Idle)
                }
                else -> {
                }
            }
    }

    fun isDarkMode(): Boolean {
        // Counts as dark only for DarkStatusTypeSecond or DarkStatusTypeWhole; a null status or
        // any other type is not dark.
        val darkStatus = darkManger.getDarkStatus().value?.dark_status_type
        return darkStatus == UserDarkStatusType.DarkStatusTypeSecond
                || darkStatus == UserDarkStatusType.DarkStatusTypeWhole
    }

    /**
     * true maps to "success", false to "fail", and null to "error".
     */
    fun reportRespondResult(isSuccess: Boolean?) {
        logger.onEvent("sdkclass_respond_result", Bundle().apply {
            putString(
                "result",
                when (isSuccess) {
                    true -> "success"
                    false -> "fail"
                    else -> "error"
                }
            )
        })
    }

    private fun reportSubmitAnswerResult(voteId: String, result: String) {
        // Submissions without a vote id produce no event.
        if (TextUtils.isEmpty(voteId)) {
            return
        }
        logger.onEvent("sdkclass_submit_answer_result", Bundle().apply {
            putString("question_id", voteId)
            putString("result", result)
        })
    }

    companion object {
        const val TAG = "VoteFragment"
    }

    /**
     * Gives a failed fetch a non-null record whose empty select_options never pass the restore
     * checks.
     */
    private fun createEmptyRecord(): UserVoteRecord {
        return UserVoteRecord.Builder().apply {
            vote_id = ""
            select_options = emptyList()
        }.build()
    }
}
