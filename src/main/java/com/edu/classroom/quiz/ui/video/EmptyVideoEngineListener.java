/*
 * Answers the video engine's listener callbacks with empty bodies, so a subclass can override only
 * the events it needs and let the rest fall through. None of the methods keeps state or uses the
 * engine, error, sizes or states it receives, and nothing here calls back into the engine.
 */
package com.edu.classroom.quiz.ui.video;

import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;

/**
 * 所有回调的空实现
 */
public class EmptyVideoEngineListener implements VideoEngineListener {

    @Override
    public void onPrepare(TTVideoEngine engine) {
    }

    @Override
    public void onPrepared(TTVideoEngine engine) {
    }

    @Override
    public void onCompletion(TTVideoEngine engine) {
    }

    @Override
    public void onError(com.ss.ttvideoengine.utils.Error error) {
    }

    @Override
    public void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) {
    }

    @Override
    public void onLoadStateChanged(TTVideoEngine engine, int loadState) {
    }

    @Override
    public void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {
    }

    @Override
    public void onBufferingUpdate(TTVideoEngine engine, int percent) {
    }

    @Override
    public void onRenderStart(TTVideoEngine engine) {
    }

    @Override
    public void onVideoStatusException(int status) {
    }

    @Override
    public void onStreamChanged(TTVideoEngine engine, int type) {
    }
}
