/*
 * Tracks, per key, whether subscribing to a remote user's video and audio has begun, and reports
 * begin and success events with the elapsed time between them. Video and audio each keep their own
 * map of SubscribeStats, created on first use. Each user event updates one flag and then checks
 * whether the stream is now wanted, which sends a begin event at most once until it is reset.
 * First-frame and first-decode callbacks report success with the milliseconds since that begin.
 * setProvider should be called first, since provider checks decide which events fire and isZego
 * fails on a null provider.
 */
package com.ss.video.rtc.oner.report;

import java.util.concurrent.ConcurrentHashMap;

public class OnerSubscribeObserver {
    private String mProvider;
    private boolean mEnableVideo = true;
    private boolean mEnableAudio = true;
    /**
     * Keyed by the roomName argument; entries are removed by onUserOffline and all dropped by
     * reset.
     */
    private ConcurrentHashMap<String, SubscribeStats> subscribeVideoMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, SubscribeStats> subscribeAudioMap = new ConcurrentHashMap<>();

    /**
     * Per-key state: the begin flags stop duplicate begin events, and the begin times are the
     * start point for the success latency.
     */
    private class SubscribeStats {
        private boolean beginSubscribeVideo = false;
        private boolean beginSubscribeAudio = false;
        private boolean mOnVideoEnabled = true;
        /**
         * Starts false, so for providers other than zego no video begin event fires until
         * onUserEnableLocalVideo(true) has been received.
         */
        private boolean mOnLocalVideoEnabled = false;
        private boolean mOnVideoMute = false;
        private boolean mOnAudioEnabled = true;
        private boolean mOnLocalAudioEnabled = true;
        private boolean mOnAudioMute = false;
        private long mBeginVideoTime = 0;
        private long mBeginAudioTime = 0;

        long getBeginVideoTime(){
            return mBeginVideoTime;
        }

        void setBeginVideoTime(long time){
            mBeginVideoTime = time;
        }

        long getBeginAudioTime(){
            return mBeginAudioTime;
        }

        void setBeginAudioTime(long time){
            mBeginAudioTime = time;
        }

        /**
         * For zego the local-video flag is ignored, so video counts as wanted as soon as it is
         * enabled and not muted.
         */
        boolean getSubscribeVideoState(){
            if(isZego()){
                return mOnVideoEnabled && !mOnVideoMute;
            }
            else return mOnVideoEnabled && mOnLocalVideoEnabled && !mOnVideoMute;
        }

        /**
         * Audio needs all three conditions for every provider; local audio starts enabled, so only
         * remote enable and mute matter at first.
         */
        boolean getSubscribeAudioState(){
            return mOnAudioEnabled && mOnLocalAudioEnabled && !mOnAudioMute;
        }

        void setOnVideoEnabled(boolean enabled){
            mOnVideoEnabled = enabled;
        }

        void setOnLocalVideoEnabled(boolean enabled){
            mOnLocalVideoEnabled = enabled;
        }

        void setOnVideoMute(boolean mute){
            mOnVideoMute = mute;
        }

        void setOnAudioEnabled(boolean enabled){
            mOnAudioEnabled = enabled;
        }

        void setOnLocalAudioEnabled(boolean enabled){
            mOnLocalAudioEnabled = enabled;
        }

        void setOnAudioMute(boolean mute){
            mOnAudioMute = mute;
        }

        boolean isBeginSubscribeVideo() {
            return beginSubscribeVideo;
        }

        void setBeginSubscribeVideo(boolean beginSubscribeVideo) {
            this.beginSubscribeVideo = beginSubscribeVideo;
        }

        boolean isBeginSubscribeAudio() {
            return beginSubscribeAudio;
        }

        void setBeginSubscribeAudio(boolean beginSubscribeAudio) {
            this.beginSubscribeAudio = beginSubscribeAudio;
        }
    }

    public void setProvider(String provider) {
        mProvider = provider;
    }

    public void enableVideo(boolean enabled) {
        mEnableVideo = enabled;
    }

    public void enableAudio(boolean enabled) {
        mEnableAudio = enabled;
    }

    /**
     * A fresh entry already meets the audio conditions, so a join can send the audio begin event
     * at once, while video depends on the provider and the local-video default.
     */
    public void onUserJoined(String roomName) {
        reportBeginSubscribeVideo(roomName, getSubscribeStats(roomName, subscribeVideoMap));
        reportBeginSubscribeAudio(roomName, getSubscribeStats(roomName, subscribeAudioMap));
    }

    /**
     * Removing both entries means a user who joins again starts with default flags and can send
     * new begin events.
     */
    public void onUserOffline(String roomName) {
        subscribeVideoMap.remove(roomName);
        subscribeAudioMap.remove(roomName);
    }

    /**
     * Creates and stores a default entry when none exists, so every event handler has state to
     * update.
     */
    private SubscribeStats getSubscribeStats(String roomName, ConcurrentHashMap<String, SubscribeStats> map) {
        SubscribeStats stats = map.get(roomName);
        if (stats == null) {
            stats = new SubscribeStats();
            map.put(roomName, stats);
        }
        return stats;
    }

    /**
     * Agora and byte never send a begin event here; for others the event fires only when video is
     * enabled globally, wanted for this user and not already begun, and the start time is recorded
     * at that moment.
     */
    private void reportBeginSubscribeVideo(String roomName, SubscribeStats stats) {
        if (!isAgora() && !isByte() && mEnableVideo && stats.getSubscribeVideoState() && !stats.isBeginSubscribeVideo() ) {

            OnerReport.beginSubscribeMedia(OnerReport.EVENT.BEGIN_SUBSCRIBE_VIDEO, roomName);
            stats.setBeginSubscribeVideo(true);
            stats.setBeginVideoTime(System.currentTimeMillis());
        }
    }

    /**
     * Same gating as video, using the audio flags and start time.
     */
    private void reportBeginSubscribeAudio(String roomName, SubscribeStats stats) {
        if (!isAgora() && !isByte() && mEnableAudio && stats.getSubscribeAudioState() && !stats.isBeginSubscribeAudio()) {
            OnerReport.beginSubscribeMedia(OnerReport.EVENT.BEGIN_SUBSCRIBE_AUDIO, roomName);
            stats.setBeginSubscribeAudio(true);
            stats.setBeginAudioTime(System.currentTimeMillis());
        }
    }

    /**
     * Each handler updates one flag and then re-checks, so whichever event completes the
     * conditions triggers the begin report.
     */
    public void onUserEnableVideo(String roomName, boolean enabled) {
        SubscribeStats stats = getSubscribeStats(roomName, subscribeVideoMap);
        stats.setOnVideoEnabled(enabled);
        reportBeginSubscribeVideo(roomName, stats);
    }

    public void onUserEnableAudio(String roomName, boolean enabled) {
        SubscribeStats stats = getSubscribeStats(roomName, subscribeAudioMap);
        stats.setOnAudioEnabled(enabled);
        reportBeginSubscribeAudio(roomName, stats);
    }

    public void onUserEnableLocalVideo(String roomName, boolean enabled) {
        SubscribeStats stats = getSubscribeStats(roomName, subscribeVideoMap);
        stats.setOnLocalVideoEnabled(enabled);
        reportBeginSubscribeVideo(roomName, stats);
    }

    public void onUserEnableLocalAudio(String roomName, boolean enabled) {
        SubscribeStats stats = getSubscribeStats(roomName, subscribeAudioMap);
        stats.setOnLocalAudioEnabled(enabled);
        reportBeginSubscribeAudio(roomName, stats);
    }

    public void onUserMuteVideo(String roomName, boolean muted) {
        SubscribeStats stats = getSubscribeStats(roomName, subscribeVideoMap);
        stats.setOnVideoMute(muted);
        reportBeginSubscribeVideo(roomName, stats);
    }

    public void onUserMuteAudio(String roomName, boolean muted) {
        SubscribeStats stats = getSubscribeStats(roomName, subscribeAudioMap);
        stats.setOnAudioMute(muted);
        reportBeginSubscribeAudio(roomName, stats);
    }

    /**
     * Comparing from the literal makes a null provider count as not byte.
     */
    private boolean isByte() {
        return "byte".equals(mProvider);
    }

    private boolean isAgora() {
        return "agora".equals(mProvider);
    }

    private boolean isZego() {
        return mProvider.equals("zego");
    }

    /**
     * Byte providers return before any state is created for the key.
     */
    public void onFirstRemoteVideoFrame(String roomName) {
        if(isByte()){
            return;
        }
        SubscribeStats stats = getSubscribeStats(roomName, subscribeVideoMap);
        if ( (isByte()) && mEnableVideo && stats.isBeginSubscribeVideo()) {
            long spend =  System.currentTimeMillis() - stats.getBeginVideoTime();
            OnerReport.subscribeMediaSuccess(OnerReport.EVENT.SUBSCRIBE_VIDEO_SUCCESS, roomName, spend);
            stats.setBeginSubscribeVideo(false);
        }
    }

    public void onFirstRemoteVideoDecode(String roomName) {
        if(isAgora()){
            return;
        }
        SubscribeStats stats = getSubscribeStats(roomName, subscribeVideoMap);
        // The elapsed time is taken before the check, for example a begin at 1000 ms and a decode
        // at 1450 ms gives 450.
        long spend =  System.currentTimeMillis() - stats.getBeginVideoTime();
        // Clearing the begin flag after success keeps a later decode from reporting again until a
        // new begin event.
        if ( (isAgora() || isZego())&& mEnableVideo && stats.isBeginSubscribeVideo()) {
            OnerReport.subscribeMediaSuccess(OnerReport.EVENT.SUBSCRIBE_VIDEO_SUCCESS, roomName, spend);
            stats.setBeginSubscribeVideo(false);
        }
    }

    /**
     * Agora and byte return early, so their audio success is never reported here.
     */
    public void onFirstRemoteAudioFrame(String roomName) {
        if(isAgora() || isByte()){
            return;
        }
        SubscribeStats stats = getSubscribeStats(roomName, subscribeAudioMap);
        long spend =  System.currentTimeMillis() - stats.getBeginAudioTime();
        if (mEnableAudio && stats.isBeginSubscribeAudio()) {
            OnerReport.subscribeMediaSuccess(OnerReport.EVENT.SUBSCRIBE_AUDIO_SUCCESS, roomName, spend);
        }
        // Cleared whether or not success was reported, so a later change in state can start a new
        // begin and success cycle.
        stats.setBeginSubscribeAudio(false);
    }

    /**
     * Drops all per-key state, leaving provider and global enable flags unchanged.
     */
    public void reset() {
        subscribeVideoMap.clear();
        subscribeAudioMap.clear();
    }
}
