/*
 * Lets callers obtain an InteractiveScene without depending on a specific implementation.
 */
package com.edu.classroom.follow.control

import edu.drariza.common.InteractiveScene

interface SceneProvider {
    fun getScene(): InteractiveScene
}
