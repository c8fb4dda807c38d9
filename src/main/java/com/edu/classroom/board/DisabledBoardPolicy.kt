/*
 * A BoardPresenter whose canDoodle always returns false, turning drawing off.
 */
package com.edu.classroom.board

import javax.inject.Inject

class DisabledBoardPolicy @Inject constructor() : BoardPresenter() {
    override fun canDoodle(): Boolean = false

}
