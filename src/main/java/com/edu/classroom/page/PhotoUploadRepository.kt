/*
 * Holds an UploadPhotoAPI service that the injected RetrofitClient creates lazily, on first access
 * of the private property.
 */
package com.edu.classroom.page

import com.edu.classroom.base.network.RetrofitClient
import com.edu.classroom.page.api.PageApiMarker
import com.edu.classroom.page.api.UploadPhotoAPI
import javax.inject.Inject

class PhotoUploadRepository @Inject constructor(
    private val retrofit: RetrofitClient
) : PageApiMarker {
    /**
     * Built once; later reads reuse it.
     */
    private val uploadPhotoApi: UploadPhotoAPI by lazy {
        retrofit.create(UploadPhotoAPI::class.java)
    }
}
