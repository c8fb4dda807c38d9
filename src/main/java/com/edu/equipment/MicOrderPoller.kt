/*
 * Polls the server for the current user's rank in the mic queue. startPolling sends one request.
 * On success it posts the rank to LiveData and asks PollHandler to repeat the request after the
 * server-given interval; on an error or a missing interval it cancels. The handler runs on the
 * main looper and calls startPolling again with the ids saved from the last call. dismiss sets the
 * handler's polling flag, after which schedulePoll does nothing, and cancels any queued round.
 */
package com.edu.equipment

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.Dismissable
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.request.IApertureRequest
import com.edu.classroom.stage2.AppLogger
import edu.drariza.common.ErrNo
import edu.drariza.stage.GetRankOfApplicantsRequest
import javax.inject.Inject

/**
 * 排麦轮询
 */
class MicOrderPoller @Inject constructor() : Dismissable {

    private val pollHandler: PollHandler = PollHandler()

    private var rankLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * Saved so each later round repeats the request with the same room and link-mic ids.
     */
    private var pollRoomId: String = ""
    private var pollLinkMicId: String = ""

    /**
     *接麦轮询接口
     */
    fun startPolling(roomId: String, linkMicId: String) {
        pollRoomId = roomId
        pollLinkMicId = linkMicId
        IApertureRequest.getService().requestMicOrder(
            GetRankOfApplicantsRequest(roomId, linkMicId)
        )
            .applySchedulers()
            .subscribe({
                var intervalValue = it?.fetch_interval
                if (it?.err_no != ErrNo.SUCCESS ||
                    intervalValue == null
                ) {
                    pollHandler.cancelPoll()
                } else {
                    // The interval is taken as seconds and floored at 1: a fetch_interval of 0
                    // gives 1000 ms, and 5 gives 5000 ms.
                    pollHandler.schedulePoll(
                        maxOf(intervalValue, 1) * 1000L
                    )
                    rankLiveData.postValue(it.rank)
                    AppLogger.verbose(" poll interval :$intervalValue" + " " +
                        "  rank : ${it.rank}")
                }
            }, {
                AppLogger.error(" poll interval error : $it")
                pollHandler.cancelPoll()
            })
    }

    override fun dismiss() {
        pollHandler.setPolling(true)
        pollHandler.cancelPoll()
        AppLogger.debug("stopMicOrderPoll")
    }


    inner class PollHandler : Handler(Looper.getMainLooper()) {
        private val pollMessageWhat = 0x01
        private val stopMessageWhat = 0x02

        /**
         * Once true, schedulePoll returns early, so no further rounds are queued.
         */
        private var polling = false
        private var roomId: String = ""
        private var linkMicId: String = ""
        fun setPolling(polling: Boolean) {
            this.polling = polling
        }

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                pollMessageWhat -> {
                    startPolling(pollRoomId, pollLinkMicId)
                }
                stopMessageWhat -> {
                    removeMessages(pollMessageWhat)
                }
            }
        }

        /**
         * 按给定间隔延时发起下一次轮询
         */
        fun schedulePoll(interval: Long) {
            if (polling) {
                return
            }
            pollHandler.sendEmptyMessageDelayed(pollMessageWhat, interval)
        }

        /**
         * 取消轮询
         */
        fun cancelPoll() {
            // Removes queued rounds now. The stop message repeats the removal when handled,
            // dropping any round queued in between.
            pollHandler.removeMessages(pollMessageWhat)
            pollHandler.sendEmptyMessage(stopMessageWhat)
        }
    }
}
