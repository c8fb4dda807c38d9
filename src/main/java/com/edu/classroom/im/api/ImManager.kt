package com.edu.classroom.im.api

import androidx.lifecycle.u
import edu.drariza.chat.PostMessageResponse

interface ImManager {

    val unreadCount: u<Int>

    fun connect()

    fun setListener(listener: ImStateListener?)

    /**
     * 发送消息
     */
    fun sendMessage(content: String, callback: (PostMessageResponse) -> Unit)

    fun disconnect()

    companion object BitMaskHelper {
        fun intersects(bitMask: Int, intersectionBitMask: Int): Boolean {
            // Only the low four bits count: intersects(0x13, 0x11) is true, intersects(0x10, 0x10)
            // is false.
            return bitMask and MASK and intersectionBitMask != 0
        }
        private const val MASK = 0xF
    }
}
