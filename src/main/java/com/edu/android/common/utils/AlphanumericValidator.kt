/*
 * Tests whether text is one or more ASCII letters or digits; empty text fails.
 */
package com.edu.android.common.utils

import java.util.regex.Pattern

object AlphanumericValidator {
  private val alphanumericPattern = Pattern.compile("^[A-Za-z0-9]+$")
  fun isAlphanumeric(str: CharSequence): Boolean {
    return alphanumericPattern.matcher(str).matches()
  }
}
