/*
 * Carries the server errNo, errTips, which is also the message, and the body.
 */
package com.edu.classroom.base.network

data class ApiServerException(
  val errNo: Int,
  val errTips: String,
  val response: Any
) : Exception(errTips)
