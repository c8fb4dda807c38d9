/*
 * Writes dependencies straight into ClassVideoManagerImpl's fields, one static method per field,
 * so those fields must be visible to this package. ClassVideoFactory.get() calls all three right
 * after construction. Each annotation names the field its method fills.
 */
package com.edu.classroom.classvideo;

import com.edu.classroom.classvideo.api.repo.ClassVideoRepository;
import com.edu.classroom.classvideo.decoder.VideoDataDecoder;
import com.edu.classroom.message.MessageBus;

import dagger.internal.InjectedFieldSignature;

public final class ClassVideoInjector {
    @InjectedFieldSignature("com.edu.classroom.classvideo.ClassVideoManagerImpl.repo")
    public static void injectRepo(ClassVideoManagerImpl instance,
            ClassVideoRepository repo) {
        instance.repo = repo;
    }

    @InjectedFieldSignature("com.edu.classroom.classvideo.ClassVideoManagerImpl.messageDispatcher")
    public static void injectMessage(ClassVideoManagerImpl instance,
            MessageBus messageDispatcher) {
        instance.messageDispatcher = messageDispatcher;
    }

    /**
     * Named injectConfig but sets videoDataDecoder, matching the factory's configProvider.
     */
    @InjectedFieldSignature("com.edu.classroom.classvideo.ClassVideoManagerImpl.videoDataDecoder")
    public static void injectConfig(ClassVideoManagerImpl instance, VideoDataDecoder videoDataDecoder) {
        instance.videoDataDecoder = videoDataDecoder;
    }
}
