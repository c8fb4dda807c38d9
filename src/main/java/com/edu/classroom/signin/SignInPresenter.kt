/*
 * Turns message-bus traffic into reactive sign-in state and wraps the remote sign-in calls. On
 * construction it seeds the sign state with UNSPECIFIED and the room status with Unknown, then
 * subscribes to the "fsm" and "sign_statistic" topics. Each fsm message updates both state
 * subjects, and each statistic is passed unchanged to submitSubject. Because all three are
 * BehaviorSubjects, a late subscriber still receives the latest value.
 */
package com.edu.classroom.signin

import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.signin.api.SignInReporter
import com.edu.classroom.signin.api.SignRemoteSource
import com.edu.classroom.signin.status.SignStatus as SignInState
import com.edu.classroom.signin.store.SignStateStore
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.signin.GetUserSignRecordResponse
import edu.drariza.signin.Scene
import edu.drariza.signin.SignStatistic
import edu.drariza.signin.SubmitSignResponse
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

class SignInPresenter @Inject constructor(
    private val messageDispatcher: MessageBus,
    private val signInRepo: SignRemoteSource
) : SignStateStore {
    override val signStateSubject = BehaviorSubject.create<SignInState>()
    val roomStatusSubject = BehaviorSubject.create<Fsm.RoomStatus>()
    /**
     * Typed as Any, so SignStatistic objects reach subscribers without their type and must be cast
     * back.
     */
    override val submitSubject = BehaviorSubject.create<Any>()

    init {
        // Seeded before the subscriptions, so subscribers never see an empty subject even if no
        // message has arrived yet.
        signStateSubject.onNext(SignInState.UNSPECIFIED)
        roomStatusSubject.onNext(Fsm.RoomStatus.Unknown)
        messageDispatcher.subscribe("fsm", object : MessageObserver<Fsm> {
            override fun onMessage(fsm: Fsm?) {
                // A null message is dropped rather than resetting state.
                fsm?.let { onFsmChanged(it) }
            }
        })

        messageDispatcher.subscribe("sign_statistic", object : MessageObserver<SignStatistic> {
            override fun onMessage(statistic: SignStatistic?) {
                statistic?.let {
                    onStatisticChanged(it)
                }
            }
        })
    }

    private fun onStatisticChanged(statistic: SignStatistic) {
        submitSubject.onNext(statistic)
    }

    private fun onFsmChanged(fsm: Fsm) {
        // Any status other than SignOn or SignOff, including ones added to the enum later, maps to
        // UNSPECIFIED.
        val signStatus = when (fsm.sign.status) {
            FsmField.FieldStatus.SignOn -> {
                SignInState.SIGN_ON
            }
            FsmField.FieldStatus.SignOff -> {
                SignInState.SIGN_OFF
            }
            else -> {
                SignInState.UNSPECIFIED
            }
        }
        // Both subjects emit on every fsm message, even when the values repeat; a message without
        // a room status leaves the room status subject as it was.
        signStateSubject.onNext(signStatus)
        fsm.room_status?.let { roomStatusSubject.onNext(it) }
    }

    override fun getSignRecord(
        roomId: String,
        scene: Scene
    ): Single<GetUserSignRecordResponse> {
        // Unlike submitSign, fetching the record reports nothing.
        return signInRepo.getSignRecord(roomId, scene).applySchedulers()
    }

    override fun submitSign(roomId: String, scene: Scene): Single<SubmitSignResponse> {
        // This reports at call time, even if the returned Single is never subscribed. Success and
        // failure are reported only once it runs.
        SignInReporter.signIn()
        // report the outcome of the submit
        return signInRepo.submitSign(roomId, scene).applySchedulers()
            .doOnSuccess { SignInReporter.signInSuccess() }
            .doOnError { SignInReporter.signInFailed() }
    }
}
