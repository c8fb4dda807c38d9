/*
 * Builds the video engine's play-info request URL from ClassroomConfig's network settings as they
 * are at each fetch.
 */
package com.edu.classroom.base.media

import android.net.Uri
import com.edu.classroom.base.config.ClassroomConfig
import com.ss.ttvideoengine.DataSource

/**
 * Tells the video engine where the play info of a video comes from: the classroom API host's
 * play-info path for this video id, with the engine's own query parameters appended. A video id
 * that already is a URL is returned as it is.
 */
class UrlDataSource(private val videoId: String) : DataSource {

    override fun apiForFetcher(params: MutableMap<String, String>?, apiVersion: Int): String {
        // A full URL is returned untouched, and the engine's params and apiVersion are then
        // dropped.
        if (videoId.startsWith("http://") || videoId.startsWith("https://")) {
            return videoId
        }
        val network = ClassroomConfig.get().networkConfig
        val scheme = if (network.useHttp) "http" else "https"
        val builder = Uri.Builder()
            .scheme(scheme)
            .encodedAuthority(network.host)
            .encodedPath(PLAY_INFO_PATH)
            .appendQueryParameter("video_id", videoId)
            .appendQueryParameter("api_version", apiVersion.toString())
        // Params are appended after video_id and api_version, so a duplicate key yields a second
        // parameter rather than a replacement; for example, id v1, version 2 and params {a=b} give
        // the query video_id=v1&api_version=2&a=b.
        params?.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }

    companion object {
        const val PLAY_INFO_PATH = "/classroom/media/v1/play_info/"
    }
}
