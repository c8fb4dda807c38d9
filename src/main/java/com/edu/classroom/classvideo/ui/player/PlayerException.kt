/*
 * Wraps a player error code; the extra value only appears in the message.
 */
package com.edu.classroom.classvideo.ui.player

class PlayerException(val errorCode: Int, extra: Int) :
    Exception("player exception what = $errorCode  extra = $extra")
