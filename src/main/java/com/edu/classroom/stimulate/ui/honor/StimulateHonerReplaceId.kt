/*
 * Names of Lottie image slots to overwrite; a null or empty name leaves that slot untouched.
 */
package com.edu.classroom.stimulate.ui.honor

data class StimulateHonerReplaceId(
        val countReplaceId: String? = null,
        val medalReplaceId: String? = null,
        val goldReplaceId: String? = null,
        val diamondReplaceId: String? = null)
