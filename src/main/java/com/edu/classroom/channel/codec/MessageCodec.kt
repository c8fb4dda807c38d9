/*
 * Contract shared by the JSON and protobuf codecs: decode one raw message, parse a whole poll
 * reply, and name the format, which defaults to json.
 */
package com.edu.classroom.channel.codec

import com.bytedance.retrofit2.c.g
import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.channel.net.model.VigoPollResponse
import java.io.IOException

/**
 * 用于消息解码与解析
 */
interface MessageCodec {
    val format: String
        get() {
            return "json"
        }

    fun decode(bs: ByteArray): ClassroomMessage

    @Throws(IOException::class)
    fun parseResponse(input: g): VigoPollResponse
}
