/*
 * A BoardPresenter whose canDoodle always returns true, allowing drawing.
 */
package com.edu.classroom.board

import javax.inject.Inject

class EnabledBoardPolicy @Inject constructor() : BoardPresenter() {

    override fun canDoodle(): Boolean = true

}
