/*
 * Builds a TextOption by running a configuration block on a fresh builder.
 */
package com.edu.android.common.dialog.style

inline fun create(block: TextOption.TextOptionBuilder.() -> Unit): TextOption {
    val builder = TextOption.TextOptionBuilder()
    builder.block()
    return builder.build()
}
