/*
 * Holds the JSON media type string that response content types are compared against.
 */
package com.edu.android.common.network

object MediaTypes {
    val jsonMediaType = "application/json"
}
