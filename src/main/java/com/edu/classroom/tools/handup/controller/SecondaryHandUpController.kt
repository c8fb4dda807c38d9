/*
 * Identical in behaviour to HandUpControllerImpl. Every instance still performs its own startup
 * status fetch and registers its own three message-bus observers.
 */
package com.edu.classroom.tools.handup.controller

import com.edu.classroom.message.MessageBus
import com.edu.classroom.tools.handup.model.HandUpRepository
import com.edu.classroom.user.api.UserStateController
import javax.inject.Inject

class SecondaryHandUpController @Inject constructor(
    messageDispatcher: MessageBus,
    userManager: UserStateController,
    handUpRepo: HandUpRepository
) : HandUpControllerImpl(messageDispatcher, userManager, handUpRepo)
