/*
 * Callback interface whose one method passes a LiveMaskFragment to the implementer.
 */
package com.edu.classroom.teach.component.mask.listener

import com.edu.classroom.teach.component.mask.LiveMaskFragment

interface LiveMaskListener {
    fun onLiveMask(fragment: LiveMaskFragment)
}
