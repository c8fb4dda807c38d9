/*
 * Always reports hand-up as off, so the fragment never wires the raise-hand click.
 */
package com.edu.classroom.tools.handup.repository

import com.edu.classroom.tools.handup.api.HandUpManager

import javax.inject.Inject

/**
 * 用户关闭举手功能
 */
internal class DisabledHandUpSetting @Inject constructor() : HandUpManager {
    override fun isEnabled(): Boolean {
        return false
    }
}
