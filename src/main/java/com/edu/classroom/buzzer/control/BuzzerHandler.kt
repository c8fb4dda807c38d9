/*
 * Subclass that adds no behavior; it exposes BuzzerManagerImpl through an @Inject constructor so
 * the injector can build it.
 */
package com.edu.classroom.buzzer.control

import com.edu.classroom.buzzer.repository.BuzzerRepo
import com.edu.classroom.message.MessageBus
import javax.inject.Inject

class BuzzerHandler @Inject constructor(
    buzzerRepo: BuzzerRepo,
    messageDispatcher: MessageBus
) : BuzzerManagerImpl(buzzerRepo, messageDispatcher) {
}
