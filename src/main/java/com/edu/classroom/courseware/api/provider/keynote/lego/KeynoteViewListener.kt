/*
 * Declares a listener with a no-argument settings hook and a callback that takes a switch flag.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

interface KeynoteViewListener {
    fun configureSettings()
    fun setNewVersion(needSwitch: Boolean)
}
