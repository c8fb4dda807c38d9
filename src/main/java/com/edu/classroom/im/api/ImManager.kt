/*
 * Defines the chat manager contract: connect and disconnect, report ImState to a nullable
 * listener, send text with a callback taking a nullable response, and expose ban flags and
 * call-one info as LiveData.
 */
package com.edu.classroom.im.api

import androidx.lifecycle.MutableLiveData
import edu.drariza.chat.CallOneInfo
import edu.drariza.chat.PostMessageResponse

interface ImManager {

    /**
     * Ban flags (1 = user banned, 2 = room chat off, 4 = quiz running).
     */
    val banStatus: MutableLiveData<Int>

    val callOneLiveData: MutableLiveData<CallOneInfo>

    fun connect()

    var listener: ImStateListener?

    /**
     * 发送消息
     */
    fun sendMessage(content: String, callback: (PostMessageResponse?) -> Unit)

    fun disconnect()

    companion object BitMaskHelper {
        fun intersects(bitMask: Int, intersectionBitMask: Int): Boolean {
            // Only the low four bits count: 0x13 masked to 3 intersects 2, while 0x10 intersects
            // nothing.
            return bitMask and MASK and intersectionBitMask != 0
        }
        private const val MASK = 0xF
    }
}
