/*
 * Follows the classroom buzzer round by decoding buzzer state from each "fsm" message on the bus
 * and publishing a BuzzerInfo when the round id, switch state or the current user's answer outcome
 * changes. enterRoom subscribes to the bus through init, and exitRoom clears the cached state
 * through release. The cached fields buzzerData, buzzerSwitch and answerStatus are shared by fsm
 * handling and release and drive change detection. answerBuzzer hands the request to the
 * repository and logs whether the returned winner is the current user.
 */
package com.edu.classroom.buzzer.control

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.buzzer.api.BuzzerLogger
import com.edu.classroom.buzzer.repository.BuzzerRepo
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.room.model.RoomInfoProvider
import edu.drariza.buzzer.AnswerBuzzerResponse
import edu.drariza.buzzer.BuzzerFSMStatusMessage
import edu.drariza.buzzer.BuzzerStatusType
import edu.drariza.common.Fsm
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

open class BuzzerManagerImpl(
        private var buzzerRepo: BuzzerRepo,
        private var messageDispatcher: MessageBus
) : BuzzerManager {

    override val buzzerInterceptPublisher: PublishSubject<Int> by lazy { PublishSubject.create<Int>() }

    // 是否已推送过初始空闲状态
    private var selfAnswered: Boolean = false

    /**
     * Cached from the last fsm message with a buzzer id and compared with each new one to decide
     * whether to publish.
     */
    var buzzerData: BuzzerData? = null
    var buzzerSwitch: BuzzerStatus? = null
    var answerStatus: BuzzerAnswerStatus? = null

    /**
     * Subscribers get only infos emitted after they subscribe, so a late one waits for the next
     * change.
     */
    open val infoSubject: PublishSubject<BuzzerInfo> = PublishSubject.create<BuzzerInfo>()

    override fun observeBuzzerInfo(): Observable<BuzzerInfo> {
        return infoSubject
    }

    // 抢答
    override fun answerBuzzer(roomId: String, buzzerId: String, userId: String, onSuccess: ((AnswerBuzzerResponse) -> Unit)?, onError: ((t: Throwable) -> Unit)?): Disposable {
        BuzzerLogger.logRequestBuzzer(buzzerId)
        return buzzerRepo.answerBuzzer(roomId, buzzerId, userId, {
            // A null student id in the response counts as not the current user's win.
            val is_mine = it.student_id != null && it.student_id == ClassroomConfig.instance.accountInfo.userId()
            BuzzerLogger.logRequestResult(buzzerId, is_mine)
            onSuccess?.invoke(it)
        }, {
            BuzzerLogger.logRequestFailed(buzzerId)
            onError?.invoke(it)
        })
    }

    override fun enterRoom(result: RoomInfoProvider): Completable {
        // init runs only when the returned Completable is subscribed, not when enterRoom is
        // called.
        return Completable.fromAction {
            init()
        }
    }

    override fun exitRoom(): Completable {
        return Completable.fromAction {
            release()
        }
    }

    open fun init() {
        handleFsm()
    }

    open fun release() {
        clearState()
    }

    /**
     * With buzzerData null, the next fsm message with a buzzer id counts as changed and is
     * published.
     */
    private fun clearState() {
        buzzerData = null
        buzzerSwitch = null
        answerStatus = null
    }

    // 接收 fsm
    private fun handleFsm() {
        // Only the buzzer payload of each message is decoded, with the generated ADAPTER; a null
        // message is ignored.
        messageDispatcher.subscribe("fsm", object : MessageObserver<Fsm> {
            override fun onMessage(t: Fsm?) {
                t?.let { fsm ->

                    val buzzerState = BuzzerFSMStatusMessage.ADAPTER.decode(fsm.buzzer.data)

                    var changed = false

                    // A message with no buzzer id means no round is running and can only cause the
                    // one-time idle publish below.
                    if (!buzzerState.buzzer_id.isNullOrEmpty()) {

                        // 抢答
                        if (buzzerData?.buzzerId != buzzerState.buzzer_id) {
                            BuzzerLogger.logNewBuzzerId(buzzerState.buzzer_id)
                            changed = true
                        }

                        // A new BuzzerData is built for every message, so a BuzzerInfo published
                        // earlier keeps its own data object.
                        buzzerData = BuzzerData()
                        buzzerData?.buzzerId = buzzerState.buzzer_id
                        buzzerData?.studentId = buzzerState.student_id
                        buzzerData?.studentName = buzzerState.student_name
                        buzzerData?.studentAvatarUrl = buzzerState.student_avatar_url

                        // A null or unknown wire status both become Unspecified.
                        val status = when (buzzerState.status) {
                            BuzzerStatusType.BuzzerOn -> BuzzerStatus.BuzzerOn
                            BuzzerStatusType.BuzzerOff -> BuzzerStatus.BuzzerOff
                            BuzzerStatusType.BuzzerEnd -> BuzzerStatus.BuzzerEnd
                            BuzzerStatusType.BuzzerUnknown -> BuzzerStatus.Unspecified
                            null -> BuzzerStatus.Unspecified
                        }

                        if (buzzerSwitch != status) {
                            changed = true
                        }
                        buzzerSwitch = status


                        // Example: with current user u1, student_id u1 gives Get, u2 gives Miss,
                        // and null or empty gives Unspecified.
                        val newAnswerStatus = when {
                            buzzerState.student_id == null -> BuzzerAnswerStatus.Unspecified
                            buzzerState.student_id == "" -> BuzzerAnswerStatus.Unspecified
                            buzzerState.student_id == ClassroomConfig.instance.accountInfo.userId() -> BuzzerAnswerStatus.Get
                            else -> BuzzerAnswerStatus.Miss
                        }

                        // Example: same id and switch as before, with student_id going from empty
                        // to u2, publishes through the answer change alone.
                        val shouldSend = answerStatus != newAnswerStatus || changed

                        answerStatus = newAnswerStatus

                        if (shouldSend) {
                            publishInfo(buzzerData, buzzerSwitch, answerStatus)
                        } else if (!selfAnswered){

                            // selfAnswered is never set back to false, so this idle publish
                            // happens at most once per instance.
                            selfAnswered = true
                            buzzerData = BuzzerData()
                            buzzerData?.buzzerId = buzzerState.buzzer_id

                            // Sends fixed BuzzerIdle and Unspecified, while the cached
                            // buzzerSwitch and answerStatus keep the decoded values for later
                            // comparisons.
                            publishInfo(buzzerData, BuzzerStatus.BuzzerIdle, BuzzerAnswerStatus.Unspecified)
                        }
                    } else if (!selfAnswered){

                        selfAnswered = true
                        buzzerData = BuzzerData()
                        // buzzer_id is null or empty here, so the idle info carries no usable id,
                        // and the cached switch and answer status stay unchanged.
                        buzzerData?.buzzerId = buzzerState.buzzer_id

                        publishInfo(buzzerData, BuzzerStatus.BuzzerIdle, BuzzerAnswerStatus.Unspecified)

                    }

                }
            }

        })
    }

    /**
     * Emits only when all three parts are non-null; otherwise the call does nothing. The log gets
     * the enum ordinals and an empty string for a missing id.
     */
    fun publishInfo(buzzer: BuzzerData?, status: BuzzerStatus?, answer: BuzzerAnswerStatus?) {

        if (buzzer != null && status != null && answer != null) {
            BuzzerLogger.logBuzzerStatus(buzzer.buzzerId ?: "", status.ordinal, answer.ordinal)
            infoSubject.onNext(BuzzerInfo(buzzer, status, answer))
        }

    }

}
