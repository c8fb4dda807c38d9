/*
 * Supplies MessageCache with a queue chosen by the caller and loads every window through a
 * MessageFetcher. The base class still decides when a window is needed; this class only decides
 * where its messages come from.
 */
package com.edu.classroom.message.repo.cache

import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.repo.model.MessagePage
import com.edu.classroom.message.repo.fetcher.MessageFetcher
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.Single
import java.util.Queue

class FetcherMessageCache(private val fetcher: MessageFetcher,
  private val queue: Queue<ClassroomMessage>) : MessageCache() {

  override fun getQueue(): Queue<ClassroomMessage> = queue

  override fun fetchRange(startMs: Long, endMs: Long): Single<MessagePage> {
    val result = PatchProxy.proxy(arrayOf(startMs, endMs), this, FetcherMessageCache.changeQuickRedirect, false, 8694)
    if (result.isSupported) {
      @Suppress("UNCHECKED_CAST")
      return result.result as Single<MessagePage>
    } else {
      // Only startMs is passed on. fetchRemained decides how far the returned page reaches, and
      // that page's cursor sets where the base class asks next.
      return this.fetcher.fetchRemained(startMs)
    }
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
