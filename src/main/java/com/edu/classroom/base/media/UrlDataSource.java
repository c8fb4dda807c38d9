package com.edu.classroom.base.media;

import android.net.Uri;

import com.ss.ttvideoengine.DataSource;

import java.util.Map;

/**
 * Data source of a video played by id: the engine asks it for the play-info request URL and adds
 * its own parameters, which are sent along with the video id.
 */
public class UrlDataSource implements DataSource {
    /** Path of the play-info request, relative to the host the engine's fetcher uses. */
    public static final String PLAY_INFO_PATH = "/video/play_info/";

    private final String videoId;

    public UrlDataSource(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    @Override
    public String apiForFetcher(Map<String, String> params, int apiVersion) {
        Uri.Builder builder = Uri.parse(PLAY_INFO_PATH).buildUpon()
                .appendQueryParameter("video_id", videoId)
                .appendQueryParameter("api_version", String.valueOf(apiVersion));
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null && !"video_id".equals(e.getKey())) {
                    builder.appendQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        return builder.build().toString();
    }
}
