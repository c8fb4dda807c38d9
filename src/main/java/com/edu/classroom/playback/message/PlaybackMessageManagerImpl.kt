/*
 * Plays back a recorded session's messages as the playback position advances. prepareAsync
 * downloads all messages unless the playback is already marked as downloaded, then seeks to the
 * last played position. Each seekTo replaces the previous subscription to position updates, and
 * updatePosition feeds positions into it. Consecutive positions are paired, and messages between
 * them are dispatched only when time moves forward. release ends the subscription and saves the
 * access time.
 */
package com.edu.classroom.playback.message

import com.edu.classroom.base.monitor.ServiceReporter
import com.edu.classroom.base.rx.durationCompletable
import com.edu.classroom.playback2.PlaybackLogCategory as PlaybackLogger
import com.edu.classroom.playback.model.Playback
import com.edu.classroom.playback.repository.PlaybackRepository
import com.edu.classroom.playback.repository.datasource.MessageDataSource
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject

class PlaybackMessageManagerImpl constructor(
    private val playback: Playback,
    private val playbackRepo: PlaybackRepository,
    private val messageDataSource: MessageDataSource,
    private val dispatcher: MessageDispatcher
) : PlaybackMessageManager {

    private lateinit var disposable: Disposable
    /**
     * A PublishSubject delivers only values emitted after subscription, so positions pushed before
     * the first seekTo reach no one.
     */
    private var currentPosition: PublishSubject<Long> = PublishSubject.create()

    override fun prepareAsync(): Single<Message> {
        return fetchAllMessages().andThen(seekTo(playback.lastPlayPosition.toLong()))
    }

    private fun fetchAllMessages(): Completable {
        return if (playback.messageDownloaded) {
            CompletableEmpty.INSTANCE
        } else {
            PlaybackLogger.info("playback messages download start")
            messageDataSource.downloadAll().durationCompletable {
                PlaybackLogger.info("playback messages download finish: $it")
                val commonParams = JSONObject().put("keshi_id", playback.keshiId)
                ServiceReporter.reportLog("playback_msg_duration", JSONObject().put("duration", it), commonParams)
            }
        }
    }

    override fun release() {
        // The lateinit check avoids an exception when release is called before any seekTo.
        if (::disposable.isInitialized) {
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
        playback.lastAccessTime = System.currentTimeMillis()
        // Persist the updated access time.
        playbackRepo.updatePlayback(playback).subscribe()
    }

    override fun seekTo(seconds: Long): Single<Message> {
        // Positions are kept relative to recordStartTime, e.g. 30 with recordStartTime 1000
        // becomes 1030, matching what updatePosition emits.
        val calibratedSeconds = seconds + playback.recordStartTime
        // Disposing first ensures only one subscription dispatches messages at a time.
        if (::disposable.isInitialized) {
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
        disposable = currentPosition
            .buffer(2, 1) // Pairs each position with the next one.
            .doOnNext {
                PlaybackLogger.debug("message position: [${it[0]}, ${it[1]}]")
            }
            .filter {
                // Only forward movement dispatches: for positions 5, 6, 4 the pairs are [5,6] and
                // [6,4], and [6,4] is dropped.
                it[0] < it[1]
            }
            .flatMapSingle {
                messageDataSource.getMessages(it[0], it[1])
            }
            .flatMapIterable {
                it
            }
            .subscribe {
                dispatcher.dispatch(it)
            }

        // The returned Single holds the message at the seek point, separate from the range
        // dispatching above.
        return messageDataSource.getMessageAt(calibratedSeconds)
    }

    override fun updatePosition(seconds: Long) {
        PlaybackLogger.debug("update position: $seconds")
        currentPosition.onNext(playback.recordStartTime + seconds)
    }
}
