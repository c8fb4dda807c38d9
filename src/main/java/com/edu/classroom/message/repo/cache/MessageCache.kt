/*
 * Keeps a queue of classroom messages filled by loading time windows ahead of where reading has
 * reached. initWindow builds a pipeline that fetches each requested (start, end) pair on the IO
 * scheduler, one at a time. It appends the page's messages to the queue and stores the page's
 * cursor. pollMessage and peekMessage read the queue and pass the head message's send time to
 * loadNextWindow, which asks for the next window. initWindow must run before any read or the read
 * throws; restart disposes the pipeline and rebuilds it.
 */
package com.edu.classroom.message.repo.cache

import androidx.annotation.AnyThread
import com.edu.classroom.channel.message.ClassroomMessage
import com.edu.classroom.message.repo.model.MessagePage
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Queue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

abstract class MessageCache {

  /**
   * End of the loaded data as reported by the last page, and the start of the next window. It is
   * zero until a page arrives and again after release.
   */
  private val cursor = AtomicLong()

  private val initialized = AtomicBoolean(false)

  private var subject: PublishSubject<Pair<Long, Long>>? = null

  private var subscription: Disposable? = null

  fun initWindow(currentTimestamp: Long) {
    if (PatchProxy.proxy(arrayOf(currentTimestamp), this, changeQuickRedirect, false, 8686).isSupported) {
      return
    }
    subject = PublishSubject.create<Pair<Long, Long>>()
    // distinctUntilChanged sends a repeated identical pair only once, and concatMapSingle runs
    // fetches in order. After an error, retry subscribes to the subject again; the subject does
    // not replay earlier pairs, so only later requests are fetched.
    subscription = subject!!.distinctUntilChanged()
      .observeOn(Schedulers.io())
      .concatMapSingle(Function<Pair<Long, Long>, Single<MessagePage>> { fetchRange(it.first, it.second) })
      .retry()
      .subscribe(Consumer<MessagePage> { page ->
        page.messageData.forEach {
          getQueue().offer(it)
        }
        cursor.set(page.cursor)
      })
    // The first window spans one LoadNextWindowMs, e.g. currentTimestamp 1000 asks for 1000 to
    // 61000.
    subject!!.onNext(currentTimestamp to (currentTimestamp + LoadNextWindowMs))
    initialized.compareAndSet(false, true)
  }

  @AnyThread
  fun pollMessage(): ClassroomMessage? {
    val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8687)
    if (result.isSupported) {
      return result.result as ClassroomMessage?
    } else if (!initialized.get()) {
      throw IllegalStateException("message cache has not inited")
    } else {
      // An empty queue returns null without requesting more data.
      val message = getQueue().poll()
      if (message != null) {
        loadNextWindow(message.sendTimestamp)
      }

      return message
    }
  }

  @AnyThread
  fun peekMessage(): ClassroomMessage? {
    val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8688)
    if (result.isSupported) {
      return result.result as ClassroomMessage?
    } else if (!initialized.get()) {
      throw IllegalStateException("message cache has not inited")
    } else {
      // Peeking also triggers loading, so repeated peeks at a message near the cursor can ask for
      // the next window.
      val message = getQueue().peek()
      if (message != null) {
        loadNextWindow(message.sendTimestamp)
      }

      return message
    }
  }

  fun loadNextWindow(timestamp: Long) {
    if (PatchProxy.proxy(arrayOf(timestamp), this, changeQuickRedirect, false, 8689).isSupported) {
      return
    }
    // Request the next window once the given timestamp gets close to the loaded cursor.
    if (timestamp >= (cursor.get() - LoadNextWindowThreshMs)) {
      // For example, with cursor 61000 and threshold 30000, any timestamp of 31000 or more asks
      // for 61000 to 121000. Earlier timestamps request nothing.
      val currentCursor = cursor.get()
      subject?.onNext(currentCursor to (currentCursor + LoadNextWindowMs))
    }
  }

  fun restart(timestamp: Long) {
    if (PatchProxy.proxy(arrayOf(timestamp), this, changeQuickRedirect, false, 8690).isSupported) {
      return
    }
    // Release comes first, so the old subscription is disposed and the queue and cursor are
    // cleared before the new window is requested.
    release()
    initWindow(timestamp)
  }

  fun release() {
    if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8691).isSupported) {
      return
    }
    // Before initWindow there is no subscription, so this return also keeps the non-null
    // assertions below from failing.
    if (!initialized.get()) {
      return
    }
    getQueue().clear()
    cursor.set(0)
    if (!subscription!!.isDisposed) {
      subscription!!.dispose()
    }
    // After this, reads throw until initWindow or restart runs again.
    initialized.compareAndSet(true, false)
  }

  /**
   * Runs on the IO scheduler for each distinct requested pair. The returned page's cursor becomes
   * the start of the next window.
   */
  abstract fun fetchRange(startMs: Long, endMs: Long): Single<MessagePage>

  /**
   * All offers, polls, peeks and clears go through this call, so it must return the same queue
   * every time.
   */
  abstract fun getQueue(): Queue<ClassroomMessage>

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /** Length of each requested message window, in ms. */
    private const val LoadNextWindowMs = 60000L

    /** Distance to the loaded cursor at which the next window is requested, in ms. */
    private const val LoadNextWindowThreshMs = 30000L
  }

}
