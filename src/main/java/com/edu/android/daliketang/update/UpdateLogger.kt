package com.edu.android.daliketang.update

import com.edu.android.common.utils.EcLogger

/**
 * @Description 更新日志
 */
object UpdateLogger : EcLogger("update")
