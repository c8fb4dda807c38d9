/*
 * Declares one callback that is handed a StudentsFragment instance.
 */
package com.edu.classroom.student.di

import com.edu.classroom.student.StudentsFragment

interface StudentsFragmentCallback {
    fun attachTo(fragment: StudentsFragment)
}
