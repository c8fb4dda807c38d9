/*
 * Declares the injection point that supplies dependencies to a ClassVideoFragment.
 */
package com.edu.classroom.classvideo.ui.inject

import com.edu.classroom.classvideo.ui.ClassVideoFragment

interface ClassVideoInjector {
    fun inject(clzz: ClassVideoFragment)
}
