/*
 * Lets a layout be switched between intercepting touches and passing them through.
 */
package com.edu.classroom.base.ui.view.clickcontrollayout

interface ClickInterceptable {
    fun setInterceptTouch(intercept: Boolean)
}
