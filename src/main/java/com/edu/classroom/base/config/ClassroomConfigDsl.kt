package com.edu.classroom.base.config

/**
 * Marks the classroom configuration builders, so a nested configure block cannot reach the
 * members of an outer builder by accident.
 */
@DslMarker
@Target(AnnotationTarget.CLASS)
annotation class ClassroomConfigDsl
