/*
 * Exception that carries a numeric recording error code in its message.
 */
package com.edu.classroom.follow.capture

class RecordAudioException(code: Int) : Exception("record audio error: $code")
