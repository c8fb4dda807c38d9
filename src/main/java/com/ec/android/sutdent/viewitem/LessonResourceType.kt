/*
 * Lists three kinds of lesson resource: exercise, courseware and material.
 */
package com.ec.android.sutdent.viewitem

enum class LessonResourceType {
    EXERCISE,
    COURSEWARE,
    MATERIAL
}
