/*
 * Callback carrying a nullable GroupAuth, passed to RoomMessageSender.sendMessageWithCallback.
 */
package com.edu.classroom

import edu.drariza.authorize.GroupAuth

interface GroupAuthCallback {

    fun onGroupAuth(groupAuth: GroupAuth?)

}
