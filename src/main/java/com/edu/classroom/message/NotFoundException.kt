/*
 * Signals that no status message was found before the given position.
 */
package com.edu.classroom.message

class NotFoundException(before: Long) : Exception("not found status message before $before")
