/*
 * Declares one asynchronous network request that turns a PollSchedule into a single result.
 */
package com.edu.classroom.channel.poll

import com.bytedance.retrofit2.c.g
import com.edu.classroom.channel.net.model.PollSchedule
import io.reactivex.Single

/**
 * 通道网络请求
 */
interface ChannelClient {
    fun request(schedule: PollSchedule): Single<g>
}
