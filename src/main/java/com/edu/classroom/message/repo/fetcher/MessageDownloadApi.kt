/*
 * Declares the single GET used for message files; @Url makes the passed absolute url the whole
 * request target.
 */
package com.edu.classroom.message.repo.fetcher

import com.bytedance.retrofit2.c.g
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Url
import io.reactivex.Single

/**
 * Downloads a recorded message file of a playback (absolute url from enter_playback).
 */
interface MessageDownloadApi {
    @GET
    fun download(@Url url: String): Single<g>
}
