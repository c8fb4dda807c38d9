package com.edu.android.animation

/**
 * The width of the text in display units: 1 for an ASCII character, 2 for any other (a Chinese
 * character is as wide as two Latin letters); 0 for null.
 */
fun String?.displayLength(): Int = this?.fold(0) { n, c -> n + if (c.code < 0x80) 1 else 2 } ?: 0
