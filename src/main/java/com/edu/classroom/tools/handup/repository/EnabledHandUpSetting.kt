/*
 * Always reports hand-up as on, so the fragment wires its raise-hand click handler.
 */
package com.edu.classroom.tools.handup.repository

import com.edu.classroom.tools.handup.api.HandUpManager

import javax.inject.Inject

/**
 * 用户开启举手功能
 */
internal class EnabledHandUpSetting @Inject constructor() : HandUpManager {
    override fun isEnabled(): Boolean {
        return true
    }
}
