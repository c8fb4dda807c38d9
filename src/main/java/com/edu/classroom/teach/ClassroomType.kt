/*
 * Lists the three classroom sizes the fragment factory accepts.
 */
package com.edu.classroom.teach

enum class ClassroomType {
    OneToOne,
    Mini,
    Large
}
