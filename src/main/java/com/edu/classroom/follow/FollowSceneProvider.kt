/*
 * Injectable SceneProvider that always reports InteractiveScene.InteractiveSceneLive.
 */
package com.edu.classroom.follow

import com.edu.classroom.follow.control.SceneProvider
import edu.drariza.common.InteractiveScene

import javax.inject.Inject

class FollowSceneProvider @Inject constructor() : SceneProvider {
    override fun getScene(): InteractiveScene = InteractiveScene.InteractiveSceneLive
}
