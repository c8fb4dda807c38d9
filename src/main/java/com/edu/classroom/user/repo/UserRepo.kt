package com.edu.classroom.user.repo

/**
 * Source of the room's user list (UserApiRepository asks the server); injected into
 * UserEquipmentManager.
 */
interface UserRepo
