/*
 * Implements MessageCodec over protobuf with the generated ADAPTER decoders. A single message is
 * decoded as a ChannelMessage and mapped with transform. A poll reply is decoded as a Response,
 * and its entries are filtered, decoded and mapped the same way. The reply's cursor, fetch
 * interval, server time and internal_ext are then copied into a VigoPollResponse.
 */
package com.edu.classroom.channel.codec

import com.bytedance.retrofit2.c.g
import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.channel.net.model.PollSchedule
import com.edu.classroom.channel.net.model.VigoPollResponse
import edu.drariza.channel.ChannelMessage
import edu.drariza.channel.Response
import java.io.IOException

internal class ProtobufCodec : MessageCodec {

    override fun decode(bs: ByteArray): ClassroomMessage {
        val channelMessage = ChannelMessage.ADAPTER.decode(bs)
        return channelMessage.transform()
    }

    @Throws(IOException::class)
    override fun parseResponse(input: g): VigoPollResponse {
        val response = Response.ADAPTER.decode(input.d_())
        // Entries with any other method are dropped silently, so a reply holding only non-proto
        // entries yields an empty message list rather than an error.
        val payloads = response.messages
            .asSequence()
            // only messages whose payload is a proto channel message
            .filter { it.method == "proto" }
            .map { ChannelMessage.ADAPTER.decode(it.payload) }
            .map { it.transform() }
            .toList()
        return VigoPollResponse().apply {
            messages = payloads
            internalExt = response.internal_ext
            pollSchedule = PollSchedule().apply {
                cursor = response.cursor
                fetchInterval = response.fetch_interval.toInt()
                setServerTime(response.now)
            }
        }
    }

    /**
     * Overrides the interface's json default so this codec reports protobuf.
     */
    override val format: String
        get() {
            return "protobuf"
        }
}
