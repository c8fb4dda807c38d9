/*
 * Holds a spec string, an integer width and an origin string.
 */
package com.edu.ev.latex.android

data class SnapShotSpec(var spec: String, var width: Int, var origin: String)
