/*
 * Implements MessageCodec with the shared Gson from JsonHelper and keeps the interface's default
 * json format. Single messages are read as UTF-8 text into ClassroomMessage, while poll replies
 * are parsed into VigoPollResponse.
 */
package com.edu.classroom.channel.codec

import com.bytedance.retrofit2.c.g
import com.edu.classroom.base.device.JsonHelper
import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.channel.net.model.VigoPollResponse
import com.google.gson.stream.JsonReader
import java.io.IOException
import java.io.InputStreamReader

internal class JsonCodec : MessageCodec {

    override fun decode(bs: ByteArray): ClassroomMessage {
        return JsonHelper.gson.fromJson(bs.toString(Charsets.UTF_8), ClassroomMessage::class.java)
    }

    @Throws(IOException::class)
    override fun parseResponse(input: g): VigoPollResponse {
        // Wrapping the reader in JsonReader lets Gson parse straight from the stream without first
        // building a whole String.
        val jsonReader = JsonReader(InputStreamReader(input.d_()))
        return JsonHelper.gson.fromJson(jsonReader, VigoPollResponse::class.java)
    }
}
