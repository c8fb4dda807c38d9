/*
 * Loads a PDF for preview and exposes it as State through the base load view model. When only a
 * courseware id is given, refreshPdf first asks the courseware resource API for a static URL and
 * then calls load(). fetch downloads the file, either directly or through the keynote downloader
 * depending on courseWareId, and decodes each page's size into view items. exportPdf copies the
 * loaded file elsewhere, and refreshPdf runs once on construction.
 */
package com.ec.android.sutdent.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.b.a_2
import com.ec.android.sutdent.viewitem.PdfViewItem
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.pdf.decode.PdfDecoderFactory
import com.edu.android.common.utils.ioToMainTransformer
import com.edu.android.common.viewmodel.BaseLoadViewModel
import com.edu.android.storage.StorageUtils
import com.edu.classroom.base.network.NetworkConfig
import com.edu.classroom.courseware.api.provider.keynote.normal.download2.KeynoteDownloaderImpl
import com.edu.classroom.courseware.api.repo.ICoursewareResourceApi
import edu.drariza.page.GetCoursewareResourceRequest
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.await
import java.io.File

class PdfPreviewViewModel2(
    private val url: String,
    private val courseWareId: String,
    private val roomId: String
) : BaseLoadViewModel<PdfPreviewViewModel2.State>() {

    /**
     * Starts as the constructor url and may be replaced by the looked-up URL in refreshPdf; fetch
     * reads this field, so the lookup must finish before loading.
     */
    private var pdfUrl = url

    private val state = MutableLiveData<State>()

    init {
        refreshPdf()
    }

    override val dataSource: MutableLiveData<State>
        get() = state

    @SuppressLint("CheckResult")
    fun refreshPdf() {
        // The URL is looked up only when url is empty and courseWareId is set; in every other
        // case, including both empty, load runs directly on pdfUrl.
        if (url.isEmpty() && courseWareId.isNotEmpty()) {
            loadingState.value = true
            GetCoursewareResourceRequest.Builder()
                .courseware_id_list(listOf(courseWareId))
                .build()
                .let {
                    ICoursewareResourceApi.createApi()
                        .getCoursewareResource(it, NetworkConfig.getDefaultConfig())
                }.compose(ioToMainTransformer())
                .subscribe({
                    // Takes the first static URL of the first courseware; a missing list at any
                    // level leaves pdfUrl empty and leads to the error branch.
                    val urls = it?.courseware_list?.firstOrNull()?.static_courseware_urls
                    pdfUrl = urls?.firstOrNull() ?: ""
                    if (pdfUrl.isNotEmpty()) {
                        load()
                    } else {
                        // load() is not reached on either failure path, so loading is cleared and
                        // errorState set here by hand.
                        loadingState.value = false
                        errorState.value = Throwable("pdfUrl is empty!")
                    }
                }, {
                    loadingState.value = false
                    errorState.value = it
                    Logger.e("PdfPreviewViewModel", "preFetchPdfUrl - error - $it")
                })
        } else {
            load()
        }
    }

    override suspend fun fetch(): State {
        // The branch tests courseWareId, not url, so with a courseware id set even a directly
        // given url goes through the keynote downloader.
        return if (courseWareId.isEmpty()) {
            downloadPdfFile(pdfUrl)
                .map { State(it, decodePages(it)) }
                .await()
        } else {
            KeynoteDownloaderImpl().downloadKeynote(pdfUrl, "", courseWareId)
                .map { State(it, decodePages(it)) }
                .await()
        }
    }

    private fun decodePages(file: File): List<PdfViewItem> {
        // use closes the document after all pages are read; each page is opened and closed in turn
        // only to read its width and height.
        PdfDecoderFactory.openDocument(file).use { pdfDocument ->
            val count = pdfDocument.pageCount
            return ArrayList<PdfViewItem>(count).apply {
                for (index in 0 until count) {
                    pdfDocument.openPage(index).use {
                        add(PdfViewItem(file, index, it.width, it.height))
                    }
                }
            }
        }
    }

    /**
     * 下载pdf课件到本地
     */
    private fun downloadPdfFile(downloadUrl: String): Single<File> {
        // All downloads share one material_pdf folder under app storage, created if missing, where
        // PdfDownloader reuses existing files.
        val parent = File(StorageUtils.getStorageDir(BaseApplication.appContext, true), "/material_pdf/")
        if (!parent.exists()) {
            parent.mkdirs()
        }

        return Single.create(PdfDownloader(parent, downloadUrl))
    }

    fun exportPdf(destDir: String, fileName: String): Single<File> {
        return Single.create<File> {
            // Requires a loaded State; before a successful load the !! throws inside the Single,
            // which then ends in an error.
            val pdfState = dataSource.value!!
            val success = a_2.a(pdfState.file.absolutePath, destDir, fileName)
            // Success yields the file at destDir/fileName; failure yields a plain Exception with
            // no message.
            if (success) {
                it.onSuccess(File(destDir, fileName))
            } else {
                it.onError(Exception())
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Holds the local file and one view item per page, in page order.
     */
    data class State(
        val file: File,
        val viewItems: List<PdfViewItem>
    )

}
