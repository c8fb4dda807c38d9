package com.edu.android.common.business

import com.edu.android.common.utils.EcLogger

// 业务日志
object BusinessLogger : EcLogger("business")
