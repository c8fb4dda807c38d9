/*
 * A RoomLifecycle that can be stopped and given one nullable RotateStageListener.
 */
package com.edu.classroom

import com.edu.classroom.room.RoomLifecycle

interface RotateStageAware : RoomLifecycle {

    /**
     * 停止启用舞台。
     */
    fun stop()


    fun setRotateStageListener(listener: RotateStageListener?)
}
