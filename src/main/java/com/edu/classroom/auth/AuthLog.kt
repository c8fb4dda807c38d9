/*
 * Single logger object for auth code, built on BaseLogger with the name "auth".
 */
package com.edu.classroom.auth

import com.edu.classroom.base.log.BaseLogger

object AuthLog : BaseLogger("auth")
