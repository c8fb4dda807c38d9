/*
 * Builds PdfPreviewViewModel2 from the url, courseware id and room id, whatever ViewModel class is
 * asked for.
 */
package com.ec.android.sutdent.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PdfPreviewViewModelFactory(
    private val url: String,
    private val courseWareId: String,
    private val roomId: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return (PdfPreviewViewModel2(url, courseWareId, roomId)) as T
    }
}
