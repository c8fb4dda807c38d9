/*
 * Wraps a stage user record in a mutable property, so the record can be swapped while the wrapper
 * object stays the same.
 */
package com.edu.classroom.student

import edu.drariza.stage.UserStageInfo

data class UserInfoWrapper(var userInfo: UserStageInfo)
