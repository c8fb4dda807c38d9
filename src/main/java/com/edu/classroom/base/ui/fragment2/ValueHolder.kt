/*
 * Holds one value, fixed at construction, inside a ViewModel.
 */
package com.edu.classroom.base.ui.fragment2

import androidx.lifecycle.ViewModel

class ValueHolder<T>(private val value: T) : ViewModel() {
    fun getValue(): T {
        return value
    }
}
