/*
 * Data-free FollowState; every reference points to the same EndState instance.
 */
package com.edu.classroom.follow.model

object EndState : FollowState()
