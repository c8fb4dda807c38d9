package com.edu.classroom.user.api

import com.edu.classroom.base.log.BaseLogger

/**
 * Logger of the users' equipment (microphone, camera, beauty mode), tag "equipment".
 */
object EquipmentLogger : BaseLogger("equipment")
