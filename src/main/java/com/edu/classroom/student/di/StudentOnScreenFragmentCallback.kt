/*
 * Declares one callback that is handed a StudentOnScreenFragment instance.
 */
package com.edu.classroom.student.di

import com.edu.classroom.student.StudentOnScreenFragment

interface StudentOnScreenFragmentCallback {
    fun attachTo(fragment: StudentOnScreenFragment)
}
