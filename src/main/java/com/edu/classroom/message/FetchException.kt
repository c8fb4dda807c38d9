/*
 * Wraps a failure while fetching a message, keeping the original error as cause.
 */
package com.edu.classroom.message

class FetchException(cause: Throwable) : Exception("message fetch error", cause)
