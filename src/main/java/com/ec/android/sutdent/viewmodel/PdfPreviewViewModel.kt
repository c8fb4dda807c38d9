/*
 * Fetches one courseware's page images and publishes them as preview view items. loadCourseware
 * sends a request with a single id. applyResponse takes the first image URL of each page of the
 * first courseware, then sets either data or error and clears loading.
 */
package com.ec.android.sutdent.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bytedance.common.utility.Logger
import com.ec.android.sutdent.viewitem.PdfImagePreviewViewItem
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.viewmodel.BaseDisposableViewModel
import com.edu.classroom.base.network.NetworkConfig
import com.edu.classroom.courseware.api.repo.ICoursewareResourceApi

import edu.drariza.page.GetCoursewareResourceRequest
import edu.drariza.page.GetCoursewareResourceResponse

class PdfPreviewViewModel : BaseDisposableViewModel() {

    val loading: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val data: MutableLiveData<List<AllFeedBaseViewItem>> by lazy { MutableLiveData<List<AllFeedBaseViewItem>>() }

    val error: MutableLiveData<Throwable> by lazy { MutableLiveData<Throwable>() }

    /**
     * An empty id, which is the default, returns without touching loading or starting a request.
     */
    fun loadCourseware(courseWareId: String = "") {
        if (courseWareId.isNotEmpty()) {
            loading.postValue(true)
            val request = GetCoursewareResourceRequest.Builder()
                .courseware_id_list(mutableListOf(courseWareId))
                .build()
            disposables.add(
                ICoursewareResourceApi.createApi()
                    .getCoursewareResource(
                        request, NetworkConfig.defaultConfig
                    ).compose(com.edu.android.common.utils.ioToMainTransformer()).subscribe(
                        {
                            it?.run {
                                applyResponse(it)
                            }
                        },
                        {
                            // setValue, unlike postValue, must be called on the main thread;
                            // applyResponse uses it the same way.
                            loading.setValue(false)
                            error.setValue(it)
                            Logger.e("PdfPreviewViewModel", "preFetchPdfUrl - error - $it")
                        }
                    )
            )
        }
    }

    private fun applyResponse(response: GetCoursewareResourceResponse) {
        // Only the first courseware is read. pdfUrls is null when courseware_list is null or
        // empty, or when its first entry or that entry's page_list is null. A page with no image
        // URL maps to an empty string instead of being dropped, so three pages with one missing
        // URL give three entries, one of them empty.
        val pdfUrls = response.courseware_list?.let {
            if (it.size > 0) it[0]?.page_list?.map { page ->
                page.file?.url_info?.img_urls?.let { imgUrls ->
                    if (imgUrls.size > 0) {
                        imgUrls[0] ?: ""
                    } else ""
                } ?: ""
            } else null
        }
        // Null and an empty page list both count as no result and become an error.
        if (pdfUrls.isNullOrEmpty()) {
            loading.setValue(false)
            error.setValue(Throwable("pdfUrl is empty!"))
        } else {
            loading.setValue(false)
            data.setValue(pdfUrls.map { pdfUrl ->
                PdfImagePreviewViewItem(pdfUrl)
            })
        }
    }
}
