package com.edu.classroom.message;

import com.edu.classroom.playback.PlayerListenerRegistry;

import dagger.internal.InjectedFieldSignature;

/**
 * Sets syncPlayStatusManager after construction. The method name does not match the field it
 * writes.
 */
public final class MessageSessionMembersInjector {
    @InjectedFieldSignature("com.edu.classroom.message.PlaybackMessageManager.syncPlayStatusManager")
    public static void injectClassroomContext(PlaybackMessageManager playbackMessageManager, PlayerListenerRegistry playerListenerRegistry) {
        playbackMessageManager.syncPlayStatusManager = playerListenerRegistry;
    }
}
