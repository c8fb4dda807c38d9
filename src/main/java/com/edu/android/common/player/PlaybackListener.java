/*
 * Listener for video engine events whose callbacks all have empty bodies, so a class extending it
 * can override only the events it handles and the rest are ignored.
 */
package com.edu.android.common.player;

import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;

public class PlaybackListener implements VideoEngineListener{

    @Override
    public void onPlaybackStateChanged(TTVideoEngine ttVideoEngine, int playbackState) {

    }

    @Override
    public void onLoadStateChanged(TTVideoEngine ttVideoEngine, int loadState) {

    }

    /**
     * Errors are dropped here unless a subclass overrides this method.
     */
    @Override
    public void onError(com.ss.ttvideoengine.utils.Error error) {

    }

    /**
     * Buffering percentages are ignored by default, like the other events.
     */
    @Override
    public void onBufferingUpdate(TTVideoEngine ttVideoEngine, int percent) {

    }

    @Override
    public void onCompletion(TTVideoEngine ttVideoEngine) {

    }

    @Override
    public void onVideoStatusException(int status) {

    }

    @Override
    public void onVideoSizeChanged(TTVideoEngine ttVideoEngine, int width, int height) {

    }

    @Override
    public void onPrepare(TTVideoEngine ttVideoEngine) {

    }

    @Override
    public void onRenderStart(TTVideoEngine ttVideoEngine) {

    }

    @Override
    public void onPrepared(TTVideoEngine ttVideoEngine) {

    }

    @Override
    public void onStreamChanged(TTVideoEngine ttVideoEngine, int type) {

    }
}
