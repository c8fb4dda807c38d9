/*
 * Tracks the current user's raise-hand state and the teacher's state, and exposes them through
 * three BehaviorSubjects that replay their latest value. Construction at once fetches the user's
 * raise-hand status from the repository and subscribes to three message-bus channels: "fsm" feeds
 * teacher states, "hand_up" pushes attribute updates, and "clear_handup" may emit a tip. handUp
 * forwards to the repository, logging the attempt and its outcome. The startup fetch and each
 * handUp request are held in one CompositeDisposable.
 */
package com.edu.classroom.tools.handup.controller

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.tools.handup.analytics.HandUpLogger
import com.edu.classroom.tools.handup.model.HandUpRepository
import com.edu.classroom.user.api.UserStateController
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.common.Fsm
import edu.drariza.handup.ClearHandUpTips
import edu.drariza.handup.HandupResponse
import edu.drariza.user.EquipmentFsmField
import edu.drariza.user.TeacherState
import edu.drariza.user.UserHandUpAttr
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

open class HandUpControllerImpl @Inject constructor(
    messageDispatcher: MessageBus,
    private val userManager: UserStateController,
    private val handUpRepo: HandUpRepository
) : HandUpController {

    companion object {
        // Robust hot-patch redirect
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }

    /**
     * Fed only by decoding the equipment field of "fsm" messages, so it has no value until the
     * first such message arrives.
     */
    val teacherStateSubject: BehaviorSubject<TeacherState> = BehaviorSubject.create()
    /**
     * Written both by the startup status fetch and by "hand_up" messages, so whichever of them
     * calls onNext last sets the value.
     */
    override val handUpAttrSubject: BehaviorSubject<UserHandUpAttr> = BehaviorSubject.create()
    /**
     * Emits only when a clear_handup message carries a non-empty tip, the user's hand is raised
     * and the user is targeted.
     */
    val tipsSubject: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * Holds the startup status fetch and every handUp request so they can be disposed together.
     */
    private var disposables = CompositeDisposable()

    init {
        // The status query runs once per controller instance, with the configured app name and the
        // logged-in account's user id rather than any caller-supplied ids.
        disposables.add(
            handUpRepo.getHandUpStatus(
                ClassroomConfig.instance.appName,
                ClassroomConfig.instance.accountInfo.userId(),
                {
                    HandUpLogger.info(
                        "get_hand_up_status : " + it?.user_handup_attr?.is_pick_up + " "
                            + it?.user_handup_attr?.is_hand_up
                    )
                    // A null response or a missing attribute leaves the subject untouched, so it
                    // keeps any value that a "hand_up" message has already set.
                    it?.user_handup_attr?.let { handUpAttr -> handUpAttrSubject.onNext(handUpAttr) }
                }, {
                    // Failures are only logged, so the subject stays empty until a "hand_up"
                    // message arrives.
                    HandUpLogger.info("get_hand_up_status error ${it?.message}")
                    it?.printStackTrace()
                })
        )

        messageDispatcher.subscribe("fsm", object : MessageObserver<Fsm> {
            override fun onMessage(message: Fsm?) {
                if (PatchProxy.proxy(
                        arrayOf(message),
                        this,
                        redirect,
                        false,
                        12571
                    ).isSupported
                ) {
                    return
                }
                // The teacher state travels as encoded bytes in the equipment field and is decoded
                // with the generated ADAPTER; a null message, field or data skips the update.
                message?.equipment?.data?.let { bytes ->
                    EquipmentFsmField.ADAPTER.decode(bytes)?.let {
                        teacherStateSubject.onNext(it.teacher_state)
                    }
                }
            }
        })

        messageDispatcher.subscribe("clear_handup", object :
            MessageObserver<ClearHandUpTips> {
            override fun onMessage(message: ClearHandUpTips?) {
                if (PatchProxy.proxy(
                        arrayOf(message),
                        this,
                        redirect,
                        false,
                        12572
                    ).isSupported
                ) {
                    return
                }
                message?.run {
                    HandUpLogger.info("clear_hand_up  message.tips : $tips")
                    // If no attribute has arrived yet, value is null and the tip is dropped.
                    // Example: tips "hands down", is_hand_up true and an empty target list give
                    // one emission; the same message with is_hand_up false gives none.
                    if (!tips.isNullOrEmpty() && handUpAttrSubject.value?.is_hand_up == true) {
                        // An empty target list addresses everyone, otherwise only the listed users
                        if (this.target_uid_list.isNullOrEmpty() ||
                            this.target_uid_list.contains(ClassroomConfig.instance.accountInfo.userId())
                        ) {
                            tipsSubject.onNext(tips)
                        }
                    }
                }
            }
        })

        messageDispatcher.subscribe(
            "hand_up",
            object : MessageObserver<UserHandUpAttr> {
                override fun onMessage(message: UserHandUpAttr?) {
                    if (PatchProxy.proxy(
                            arrayOf(message),
                            this,
                            redirect,
                            false,
                            12573
                        ).isSupported
                    ) {
                        return
                    }
                    message?.run {
                        HandUpLogger.info("hand_up : $is_pick_up $is_hand_up")
                        // Each pushed attribute replaces the current one wholesale, including
                        // is_pick_up, and a null message is ignored.
                        handUpAttrSubject.onNext(this)
                    }
                }
            })
    }

    override fun handUp(
        roomId: String,
        userId: String,
        onSuccess: ((HandupResponse?) -> Unit)?,
        onError: ((Throwable?) -> Unit)?
    ) {
        if (PatchProxy.proxy(
                arrayOf(roomId, userId, onSuccess, onError),
                this,
                redirect,
                false,
                12567
            ).isSupported
        ) {
            return
        }
        // The attempt is logged before the request starts. Success or failure is then logged
        // before the caller's optional callback runs, and a null callback simply skips the invoke.
        HandUpLogger.logHandUp()
        val disposable = handUpRepo.handUp(roomId, userId, {
            HandUpLogger.logHandUpSuccess()
            onSuccess?.invoke(it)
        }, {
            HandUpLogger.logHandUpFailed()
            onError?.invoke(it)
        })
        // Stored beside the startup fetch, so disposing the container also cancels requests that
        // are still in flight.
        disposables.add(disposable)
    }
}
