/*
 * Wraps a numeric video status in an exception that shows it.
 */
package com.edu.classroom.classvideo.ui.player

class VideoStateException(val state: Int) :
    Exception("video state error = $state")
