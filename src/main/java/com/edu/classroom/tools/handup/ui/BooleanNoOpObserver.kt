/*
 * Ignores every value and is used only to keep a LiveData observed.
 */
package com.edu.classroom.tools.handup.ui

import androidx.lifecycle.Observer

object BooleanNoOpObserver : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
    }
}
