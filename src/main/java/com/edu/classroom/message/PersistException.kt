/*
 * Signals a failure to persist a message; it carries no cause.
 */
package com.edu.classroom.message

class PersistException : Exception("message persist error")
