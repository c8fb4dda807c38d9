/*
 * Logger built with the primary constructor, so tag quality_monitor gets no classroom_ prefix.
 */
package com.edu.classroom.base.monitor

import com.edu.classroom.base.log.BaseLogger

object QualityMonitorLog : BaseLogger("quality_monitor", "quality_monitor_log")
