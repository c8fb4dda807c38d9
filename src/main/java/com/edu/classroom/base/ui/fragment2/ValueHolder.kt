package com.edu.classroom.base.ui.fragment2

import androidx.lifecycle.ac

class ValueHolder<T>(private val value: T) : ac() {
    fun getValue(): T {
        return value
    }
}
