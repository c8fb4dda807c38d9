package com.edu.classroom.channel.core

import com.edu.classroom.base.log.BaseLogger

/**
 * Log of the message channel (tag classroom_channel); info, warn and error also reach the monitor.
 */
object ChannelErrorLog : BaseLogger("channel")
