/*
 * Lists the two doodle tools, drawing and erasing, plus a patch redirect hook.
 */
package com.edu.classroom.doodle

import com.meituan.robust.ChangeQuickRedirect

enum class DoodleTool {
    Draw,
    Erase;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
