/*
 * Downloads the block that covers a start time and decodes it into a time-ordered page. The body
 * is read as one protobuf message whose fields are each a ChannelMessage; the results are
 * transformed, cut to startMs and sorted. Download and decoding failures both reach the subscriber
 * as FetchException.
 */
package com.edu.classroom.message.repo.fetcher

import com.edu.classroom.base.network.RetrofitClient
import com.edu.classroom.channel.codec.transform
import com.edu.classroom.message.FetchException
import com.edu.classroom.message.repo.model.MessageData
import com.edu.classroom.message.repo.model.MessagePage
import com.squareup.wire.ProtoReader
import edu.drariza.channel.ChannelMessage
import io.reactivex.Single
import okio.buffer
import okio.source

/**
 * Fetches recorded message blocks (e.g. the playback's chat) from the network: each block is a
 * file of ChannelMessage records covering [startTime, endTime].
 */
class MessageFetcher(
    private val retrofit: RetrofitClient,
    private val blocks: List<MessageData>
) {
    private val api: MessageDownloadApi by lazy { retrofit.create(MessageDownloadApi::class.java) }

    /**
     * The messages from startMs to the end of the block that holds startMs (or of the next block);
     * the page's cursor is that block's end. Past the last block the page is empty.
     */
    fun fetchRemained(startMs: Long): Single<MessagePage> {
        // Blocks are sorted again on every call, and the first one ending after startMs wins, so
        // with [0,60000] and [60000,120000] a start of 60000 takes the second; with no match,
        // including an empty list, the cursor is Long.MAX_VALUE.
        val block = blocks.sortedBy { it.startTime }.firstOrNull { it.endTime > startMs }
            ?: return Single.just(MessagePage(emptyList(), Long.MAX_VALUE))
        return api.download(block.key)
            .map { body ->
                val messages = body.d_().use { input ->
                    val reader = ProtoReader(input.source().buffer())
                    val list = ArrayList<ChannelMessage>()
                    val token = reader.beginMessage()
                    // Every field is decoded as one ChannelMessage, whatever its tag.
                    while (reader.nextTag() != -1) {
                        list.add(ChannelMessage.ADAPTER.decode(reader))
                    }
                    reader.endMessageAndGetUnknownFields(token)
                    list
                }
                MessagePage(
                    messages.map { it.transform() }.filter { it.sendTimestamp >= startMs }.sortedBy { it.sendTimestamp },
                    block.endTime
                )
            }
            .onErrorResumeNext { e: Throwable -> Single.error(FetchException(e)) }
    }
}
