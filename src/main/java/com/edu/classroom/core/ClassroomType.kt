/*
 * Distinguishes the two classroom modes, Live and Playback, which the components expose as
 * roomMode.
 */
package com.edu.classroom.core

import com.meituan.robust.ChangeQuickRedirect

enum class ClassroomType {
    Live,
    Playback;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
