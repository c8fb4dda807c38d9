/*
 * Connects the IM manager as soon as the view model is created, exposes the manager's ban status
 * directly, and republishes the manager's state callbacks through operators. sendMessage hands
 * text to the manager; its callback turns the response into a numeric code on sendResult and a
 * success, fail or error event sent to the EventSink. The manager is disconnected when the view
 * model is cleared, so connect and disconnect are paired with this object's lifetime.
 */
package com.edu.classroom.im.ui.chat

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.config2.EventSink
import com.edu.classroom.im.api.ImManager
import com.edu.classroom.im.api.ImState
import com.edu.classroom.im.api.ImStateListener
import edu.drariza.common.ErrNo
import javax.inject.Inject

class StudentChatViewModel @Inject constructor(
    private val imManager: ImManager,
    private val logger: EventSink
) : ViewModel() {
    val banStatus = imManager.banStatus
    /**
     * Starts at Int.MIN_VALUE before any send; afterwards holds -1 for a null response, the err_no
     * value of a failed send, or ErrNo.SUCCESS.value.
     */
    val sendResult = MutableLiveData(Int.MIN_VALUE)

    private val mutableOperators = MutableLiveData<ImState>()
    val operators: LiveData<ImState> = mutableOperators

    init {
        imManager.connect()
        // The listener is assigned after connect(), so any state reported by connect before this
        // line is not seen by operators.
        imManager.listener = (object : ImStateListener {
            override fun onState(state: ImState) {
                // Assigning value rather than calling postValue requires onState to be invoked on
                // the main thread.
                mutableOperators.value = state
            }
        })
    }

    fun sendMessage(content: String) {
        // The callback posts with postValue, so sendResult can be updated from whichever thread
        // the manager calls back on.
        imManager.sendMessage(content) { response ->
            Logger.d(TAG, "sendMessage content=$content response=$response")
            val bundle = Bundle()
            // Stays EVENT_ERROR for a null response and for error codes outside the list below.
            var result = EVENT_ERROR
            if (response == null) {
                sendResult.postValue(-1)
            } else {
                // A null err_no counts as success and falls through to the else branch.
                if (response.err_no != null && response.err_no != ErrNo.SUCCESS) {
                    // 表示发送失败
                    sendResult.postValue(response.err_no?.value ?: -1)
                    // For example, ErrNo.CHAT_USER_BANNED logs "fail", while any other non-success
                    // code logs "error".
                    result = if (response.err_no in listOf(
                            ErrNo.CHAT_USER_BANNED,
                            ErrNo.CHAT_ROOM_BANNNED,
                            ErrNo.CHAT_CONTENT_CENSOR,
                            ErrNo.CHAT_SEND_TOO_FREQUENCY,
                            ErrNo.CHAT_CONTENT_TOO_BIG
                        )
                    ) {
                        EVENT_FAIL
                    } else {
                        EVENT_ERROR
                    }
                } else {
                    sendResult.postValue(ErrNo.SUCCESS.value)
                    result = EVENT_SUCCESS
                }
            }
            bundle.putString(RESULT_KEY, result)
            logger.onEvent(SDKCLASS_SEND_MSG_RESULT, bundle)
        }
    }

    override fun onCleared() {
        super.onCleared()
        imManager.disconnect()
    }

    companion object {
        private const val TAG = "StudentChatViewModel"
        private const val SDKCLASS_SEND_MSG_RESULT = "sdkclass_send_msg_result"
        private const val RESULT_KEY = "result";

        private const val EVENT_ERROR = "error"
        private const val EVENT_SUCCESS = "success"
        private const val EVENT_FAIL = "fail"
    }
}
