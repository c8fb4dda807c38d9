/*
 * Follow state holding a content string that only this class can read.
 */
package com.edu.classroom.follow.model

class ContentState(private val content: String) : FollowState()
