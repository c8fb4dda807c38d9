/*
 * Shows a PDF as a vertical list of page items supplied by PdfPreviewViewModel2, which is built
 * from the pdf_url and room_id extras. initData creates the view model and observes its data,
 * loading and error streams: these fill the adapter, toggle the loading view and show or hide the
 * retry group. initView wires the back, share and retry buttons and the page counter. Its click
 * handlers read viewModel, a lateinit set only in initData, so no click may arrive before initData
 * runs. Sharing exports the PDF into the cache directory and hands a Uri for it to a chooser.
 */
package com.ec.android.sutdent.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.router.annotation.RouteUri
import com.ec.android.sutdent.viewmodel.PdfPreviewViewModel2
import com.ec.android.sutdent.viewmodel.PdfPreviewViewModelFactory
import com.edu.android.common.activity.BaseActivity2
import com.edu.android.common.adapter.allfeed.adapter.AllFeedListAdapter as FeedListAdapter
import com.edu.android.common.utils.ToastUtils
import com.edu.android.daliketang.R
import com.edu.android.widget.LoadingView
import java.io.File

@RouteUri
class StudyPDFPreviewActivity: BaseActivity2() {
    private lateinit var viewModel: PdfPreviewViewModel2
    private var adapter = FeedListAdapter()
    /**
     * A missing or non-String "pdf_url" extra becomes an empty string rather than an exception;
     * pdfTitle and roomId follow the same rule.
     */
    private val pdfUrl: String by lazy {
        val value = this.intent?.extras?.get("pdf_url")
        requireNotNull(if (value is String) value else "") { "pdf_url is null" }
    }
    private val pdfTitle: String by lazy {
        val value = this.intent?.extras?.get("pdf_title")
        requireNotNull(if (value is String) value else "") { "pdf_title is null" }
    }
    private val roomId: String by lazy {
        val value = this.intent?.extras?.get("room_id")
        requireNotNull(if (value is String) value else "") { "room_id is null" }
    }

    private var lastScrollTime: Long = System.currentTimeMillis()

    override fun setLayout() {
        this.setContentView(R.layout.study_pdf_preview_activity)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.shareBtn).setOnClickListener {
            val dir = this@StudyPDFPreviewActivity.cacheDir
            // The exported File is mapped to a Uri before the send intent is built, and an error
            // from exportPdf or buildFileUri reaches the error callback, which shows the failure
            // toast.
            viewModel.exportPdf(dir.absolutePath, pdfTitle)
                .map {
                    buildFileUri(it)
                }
                .subscribe({
                    Intent()
                        .apply {
                            action = Intent.ACTION_SEND
                            type = "application/pdf"
                            putExtra(Intent.EXTRA_STREAM, it)
                        }
                        .let {
                            startActivity(Intent.createChooser(it, getString(R.string.open)))
                        }

                }, {
                    ToastUtils.showToast(this@StudyPDFPreviewActivity, R.string.share_fail)
                })
        }
        findViewById<TextView>(R.id.errorBtn).setOnClickListener {
            // Retry; the loading observer hides the error group again as soon as loading turns
            // true.
            viewModel.refreshPdf()
        }

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@StudyPDFPreviewActivity, RecyclerView.VERTICAL, false)
        }

        findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                lastScrollTime = System.currentTimeMillis()

                // Page indicator follows the first visible child
                val firstChild = recyclerView.getChildAt(0) ?: return
                // The position comes from the first attached child's layout params, so with
                // zero-based item 4 at the top of 20 items the label reads "5/20".
                val firstPosition: Int = (firstChild.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition
                findViewById<TextView>(R.id.pageTv).text = "${firstPosition + 1}/${adapter.getItemCount()}"
            }
        })

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            // This is the same adapter instance that the data observer in initData fills.
            adapter = this@StudyPDFPreviewActivity.adapter
        }
    }

    override fun initData(bundle: Bundle?): Boolean {
        if (pdfTitle != null) {
            findViewById<TextView>(R.id.titleTv).text = pdfTitle
        }

        // The provider is scoped to this activity, so the same view model instance is returned
        // across configuration changes.
        viewModel = ViewModelProviders.of(this, PdfPreviewViewModelFactory(pdfUrl, "", roomId)).get(PdfPreviewViewModel2::class.java)
        viewModel.data.observe(this, Observer {
            adapter.updateItems(it.viewItems)
            findViewById<TextView>(R.id.pageTv).visibility = View.VISIBLE
            // Each data emission resets the counter to the first page, e.g. "1/12" for twelve
            // items, until the next scroll updates it.
            findViewById<TextView>(R.id.pageTv).text = "1/${adapter.getItemCount()}"
        })
        viewModel.loading.observe(this, Observer {
            findViewById<LoadingView>(R.id.loadingView).visibility = if (it) View.VISIBLE else View.GONE
            if (it) {
                findViewById<Group>(R.id.errorGroup).visibility = View.GONE
            }
        })
        viewModel.error.observe(this, Observer {
            findViewById<Group>(R.id.errorGroup).visibility = View.VISIBLE
        })
        return true
    }

    private fun buildFileUri(file: File): Uri {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri.fromFile(file)
        } else {
            FileProvider.getUriForFile(
                this@StudyPDFPreviewActivity,
                this@StudyPDFPreviewActivity.packageName + ".key",
                file
            )
        }
    }
}
