/*
 * Backs MessageCache with a fetch scoped to one room and one user. Each window the base class asks
 * for is passed on unchanged to RoomMessageFetcher, together with roomId and userId. Fetched
 * messages go into the queue the caller provides.
 */
package com.edu.classroom.message.repo.cache

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.repo.model.MessagePage
import com.edu.classroom.message.repo.fetcher.RoomMessageFetcher
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.Single
import java.util.Queue

class RoomMessageCache(
  private val roomId: String,
  private val userId: String,
  private val messageFetcher: RoomMessageFetcher,
  private val queue: Queue<ClassroomMessage>
) : MessageCache() {

  override fun getQueue(): Queue<ClassroomMessage> = queue

  override fun fetchRange(startMs: Long, endMs: Long): Single<MessagePage> {
    val result = PatchProxy.proxy(arrayOf(startMs, endMs), this, RoomMessageCache.changeQuickRedirect, false, 8695)
    if (result.isSupported) {
      @Suppress("UNCHECKED_CAST")
      return result.result as Single<MessagePage>
    }
    // Both window bounds are forwarded, so the fetcher receives exactly the range that
    // MessageCache requested.
    return messageFetcher.fetchRange(roomId, userId, startMs, endMs)
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
