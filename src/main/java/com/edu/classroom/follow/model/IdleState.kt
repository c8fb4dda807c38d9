package com.edu.classroom.follow.model

// 空闲状态
object IdleState : FollowState()
