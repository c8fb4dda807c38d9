/*
 * Downloads one message file per call and hands the open stream to the subscriber, which must
 * close it; failures arrive as FetchException.
 */
package com.edu.classroom.message.repo.fetcher

import com.edu.classroom.base.network.RetrofitClient
import com.edu.classroom.message.FetchException
import io.reactivex.Observable
import java.io.InputStream
import javax.inject.Inject

/**
 * Downloads the recorded message files of a playback; each fetch emits the body once.
 */
class MessageNetworkFetcher @Inject constructor(private val retrofit: RetrofitClient) {

    private val api: MessageDownloadApi by lazy { retrofit.create(MessageDownloadApi::class.java) }

    /**
     * The Single becomes an Observable, so the subscriber sees one item and then completion, or
     * the wrapped error.
     */
    fun fetch(url: String): Observable<InputStream> =
        api.download(url)
            .map { it.d_() }
            .onErrorResumeNext { e: Throwable -> io.reactivex.Single.error(FetchException(e)) }
            .toObservable()
}
