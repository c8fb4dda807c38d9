package com.edu.classroom.user.api

import com.edu.classroom.base.log.BaseLogger

/**
 * Description  : 用户信息日志
 */
object UserInfoLogger : BaseLogger("user_info")
