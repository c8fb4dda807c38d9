/*
 * Stop result carrying a FollowLevel; equality also compares the private resultType.
 */
package com.edu.classroom.follow.model

import edu.drariza.follow.FollowLevel

data class StopState(val level: FollowLevel, private val resultType: Int) : FollowState()
