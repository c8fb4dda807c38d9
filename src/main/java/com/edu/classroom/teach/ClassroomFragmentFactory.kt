/*
 * Picks the classroom fragment for a scene and client role: live scenes get StudentLiveFragment
 * and playback scenes get StudentPlaybackFragment, for normal students and supervisors alike.
 */
package com.edu.classroom.teach

import edu.drariza.room.ClientType

/**
 * 根据Scene和客户端角色创建ClassroomFragment
 */
class ClassroomFragmentFactory {

    fun createFragment(
            scene: com.edu.classroom.core.Scene,
            clientType: ClientType,
            classroomType: ClassroomType
    ): ClassroomFragment {
        // Any other scene or client type ends in IllegalArgumentException, so callers must pass
        // one of the four listed combinations.
        return when {
            // 普通学生直播
            scene == com.edu.classroom.core.Scene.Live && clientType == ClientType.ClientTypeStudentNormal -> StudentLiveFragment()
            // 普通学生回放
            scene == com.edu.classroom.core.Scene.Playback && clientType == ClientType.ClientTypeStudentNormal -> StudentPlaybackFragment()
            // 督导直播
            scene == com.edu.classroom.core.Scene.Live && clientType == ClientType.ClientTypeSupervisor -> StudentLiveFragment()
            // 督导回放
            scene == com.edu.classroom.core.Scene.Playback && clientType == ClientType.ClientTypeSupervisor -> StudentPlaybackFragment()

            else -> throw IllegalArgumentException("there is no matchable ClassroomFragment")
        }
    }
}
