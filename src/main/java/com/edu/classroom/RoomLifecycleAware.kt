/*
 * Marker interface that adds nothing to RoomLifecycle beyond a classroom-level name.
 */
package com.edu.classroom

import com.edu.classroom.room.RoomLifecycle

interface RoomLifecycleAware : RoomLifecycle
