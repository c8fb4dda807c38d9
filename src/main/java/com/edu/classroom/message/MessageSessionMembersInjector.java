/*
 * Holds one static method that stores a PlayerListenerRegistry in a PlaybackMessageManager's
 * syncPlayStatusManager field by direct assignment, with no null check; a second call overwrites
 * the first value.
 */
package com.edu.classroom.message;

import com.edu.classroom.playback.PlayerListenerRegistry;

import dagger.internal.InjectedFieldSignature;

/**
 * Sets syncPlayStatusManager after construction.
 */
public final class MessageSessionMembersInjector {
    @InjectedFieldSignature("com.edu.classroom.message.PlaybackMessageManager.syncPlayStatusManager")
    public static void injectSyncPlayStatusManager(PlaybackMessageManager playbackMessageManager, PlayerListenerRegistry playerListenerRegistry) {
        playbackMessageManager.syncPlayStatusManager = playerListenerRegistry;
    }
}
