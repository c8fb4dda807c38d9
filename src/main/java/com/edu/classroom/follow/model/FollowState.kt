/*
 * Sealed root of the follow states, so a when over it can be exhaustive.
 */
package com.edu.classroom.follow.model

sealed class FollowState
