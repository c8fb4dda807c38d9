/*
 * Optional replacement identifiers for name, gold and diamond, each defaulting to null.
 */
package com.edu.classroom.stimulate.ui.honor

data class StimulateTaskReplaceId(
    val nameReplaceId: String? = null,
    val goldReplaceId: String? = null,
    val diamondReplaceId: String? = null
)
