package com.edu.classroom.follow.model

import edu.drariza.page.FollowContentType

// 跟读的信息展示的content
data class ReadContent(val contentId: String, private val contentType: FollowContentType, val text: String, val recordList: MutableList<UserFollowRecord>)
