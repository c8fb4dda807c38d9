package com.edu.classroom.tools.ballot

import com.edu.classroom.base.log.BaseLogger

/**
 * Ballot events and failures, under the "ballot" tag like the other tools' loggers.
 */
object BallotLogger : BaseLogger("ballot")
