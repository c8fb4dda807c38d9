/*
 * Singleton EcLogger constructed with the "homework" name argument.
 */
package com.example.homework.util

import com.edu.android.common.utils.EcLogger

object HomeworkModule : EcLogger("homework")
