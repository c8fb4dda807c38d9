/*
 * Turns room messages into two ballot streams. On enterRoom it registers observers for the "fsm"
 * and "ballot_statistic" topics. Decoded FSM ballot data is published as BallotInfo only when the
 * ballot id or the status changes, while statistics are forwarded unchanged. exitRoom clears
 * inRoom, so both observers drop messages until the next enterRoom. The subscriptions themselves
 * stay registered, and the subscribed flag keeps them from being added twice.
 */
package com.edu.classroom.tools.ballot

import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.room.model.RoomInfoProvider
import edu.drariza.ballot.BallotFsmData
import edu.drariza.ballot.BallotStatistic
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Named

class BallotManager @Inject constructor(
    private val repo: BallotRepository,
    private val messageDispatcher: MessageBus,
    @Named("roomId") private val roomId: String
) :
    BallotLifecycle {

    /**
     * Last published ballot; while it is null, the next decoded ballot always counts as changed.
     */
    private var lastBallot: BallotFsmData? = null
    private var disposables = CompositeDisposable()

    /**
     * Set on the first init so repeated enterRoom calls do not register duplicate observers.
     */
    @Volatile
    private var subscribed = false

    /**
     * Checked by both observers on every message, since exitRoom does not unsubscribe them.
     */
    @Volatile
    private var inRoom = false
    
    /**
     * PublishSubject does not replay, so a late subscriber misses the current ballot until it next
     * changes.
     */
    private val _ballotInfo = PublishSubject.create<BallotInfo>()
    val ballotInfo: Observable<BallotInfo> = _ballotInfo.hide()
    
    private val _ballotResult = PublishSubject.create<BallotStatistic>()
    val ballotResult: Observable<BallotStatistic> = _ballotResult.hide()
    
    /**
     * Status of the last published BallotInfo, compared with each incoming status.
     */
    private var status = BallotStatus.Unknown

    override fun enterRoom(result: RoomInfoProvider): Completable {
        return Completable.fromAction {
            init()
        }
    }

    override fun exitRoom(): Completable {
        return Completable.fromAction {
            release()
        }
    }

    private fun init() {
        inRoom = true
        // After exitRoom, re-entering only sets inRoom again and reuses the observers already
        // registered.
        if (subscribed) return
        subscribed = true
        messageDispatcher.subscribe(
            "fsm",
            object : MessageObserver<Fsm> {
                override fun onMessage(fsm: Fsm?) {
                    if (!inRoom) return
                    fsm?.ballot?.let { handleFsm(it) }
                }
            })

        messageDispatcher.subscribe(
            "ballot_statistic",
            object : MessageObserver<BallotStatistic> {
                override fun onMessage(statistic: BallotStatistic?) {
                    if (!inRoom) return
                    statistic ?: return
                    handleStatistic(statistic)
                }
            }
        )
    }

    private fun release() {
        inRoom = false
        disposables.clear()
    }

    // 获得投票信息流
    private fun handleFsm(ballot: FsmField) {
        try {
            // A decode failure throws and is logged by the catch below instead of reaching the
            // message bus.
            val data = BallotFsmData.ADAPTER.decode(ballot.data) ?: return
            val newStatus = ballot.status.toBallotStatus()
            // Example: the same ballot_id moving from BallotBegin to BallotEnd emits once, and an
            // identical repeated message emits nothing.
            if (isBallotChanged(lastBallot, data) || status != newStatus) {
                lastBallot = data
                status = newStatus
                _ballotInfo.onNext(BallotInfo(data, newStatus))
            }
        } catch (e: Throwable) {
            BallotLogger.error("handle FSM ballot fail", e)
        }
    }

    private fun handleStatistic(statistic: BallotStatistic) {
        _ballotResult.onNext(statistic)
    }

    /**
     * Only ballot_id is compared, so other field changes under the same id do not trigger an
     * emission on their own.
     */
    private fun isBallotChanged(oldBallot: BallotFsmData?, newBallot: BallotFsmData): Boolean {
        return if (oldBallot != null) {
            oldBallot.ballot_id != newBallot.ballot_id
        } else true
    }

    /**
     * A null status or any unlisted FieldStatus maps to Unknown.
     */
    private fun FsmField.FieldStatus?.toBallotStatus(): BallotStatus {
        return when (this) {
            FsmField.FieldStatus.BallotBegin -> BallotStatus.BallotBegin
            FsmField.FieldStatus.BallotEnd -> BallotStatus.BallotEnd
            FsmField.FieldStatus.BallotClose -> BallotStatus.BallotClose
            else -> BallotStatus.Unknown
        }
    }
}
