/*
 * Exception that carries an engine error code, while extra appears only in the message.
 */
package com.edu.classroom.player.engine

class PlayerException(val errorCode: Int, extra: Int) :
  Exception("player error: what = $errorCode, extra = $extra")
