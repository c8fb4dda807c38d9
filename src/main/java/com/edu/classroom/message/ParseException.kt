/*
 * Wraps a message parsing failure, keeping the original error as cause.
 */
package com.edu.classroom.message

class ParseException(cause: Throwable) : Exception("message parse error", cause)
