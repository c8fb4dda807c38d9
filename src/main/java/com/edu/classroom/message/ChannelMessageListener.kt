/*
 * Callback contract for a channel feed: a reset notice, and each incoming channel message.
 */
package com.edu.classroom.message

import edu.drariza.channel.ChannelMessage

interface ChannelMessageListener {
    fun onReset()
    fun onMessage(message: ChannelMessage)
}
