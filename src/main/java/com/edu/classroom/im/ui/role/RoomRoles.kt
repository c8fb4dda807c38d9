/*
 * Counts both room teachers and group teachers as teachers; every other role returns false.
 */
package com.edu.classroom.im.ui.role

import edu.drariza.room.UserRoomRole

/**
 * 是否老师
 */
fun UserRoomRole.isTeacher(): Boolean {
    return this == UserRoomRole.UserRoomRoleRoomTeacher || this == UserRoomRole.UserRoomRoleGroupTeacher
}
