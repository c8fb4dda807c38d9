/*
 * Shows a courseware item as a vertical list of page images, with a page counter and loading and
 * error states. Pages come from the PDF passed in the arguments, whose pic_list is mapped to view
 * items. When that list is absent or empty, they come from PdfPreviewViewModel, loaded by
 * courseWareId. Both paths end in showPages, which replaces the adapter contents and sets which
 * views are visible. viewModel is lateinit and only assigned in initView, so initView must run
 * before initData or retry can call loadCourseware.
 */
package com.ec.android.sutdent.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.ec.android.sutdent.ui.SpaceItemDecoration
import com.ec.android.sutdent.viewitem.PdfImagePreviewViewItem
import com.ec.android.sutdent.viewmodel.PdfPreviewViewModel
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.adapter.AllFeedListAdapter as AllFeedAdapter
import com.edu.android.common.adapter.allfeed.adapter.UpdateMode as UpdateType
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.click.NetHelper
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.daliketang.R
import com.edu.android.widget.EmptyErrorView
import com.edu.android.widget.LoadingView
import belbevio.PDF

class PdfImagePreviewFragment : BaseFragment() {

    private lateinit var viewModel: PdfPreviewViewModel

    private val courseWareId by lazy {
        // A missing or non-String argument becomes an empty string, and initData then skips the
        // network load.
        arguments?.get("courseWareId") as? String ?: ""
    }

    private val imagePdf by lazy {
        // Null when the argument is missing or is not a PDF, which sends initData to the
        // courseWareId path.
        arguments?.get("image_pdf") as? PDF
    }

    companion object

    /**
     * The adapter is created with the fragment rather than the view, and both the scroll listener
     * and showPages read it.
     */
    private val adapter = AllFeedAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pdf_image_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logCoursewareDetail()
    }

    private val enterFrom by lazy { arguments?.get("enter_from") as? String ?: "" }

    private fun logCoursewareDetail() {
        EcTeaUtils.enterPage("courseware_detail", enterFrom)
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            setHasFixedSize(true)
            this.adapter = this@PdfImagePreviewFragment.adapter
            addItemDecoration(SpaceItemDecoration(4))
            overScrollMode = View.OVER_SCROLL_NEVER
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                @SuppressLint("SetTextI18n")
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The child at index 0 is the topmost attached row. If no rows are attached,
                    // the listener returns without touching the counter. For example, when the top
                    // row is at position 2 of 10 items, the counter reads "3/10".
                    val first =
                        ((recyclerView.getChildAt(0) ?: return)
                            .layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                    requireView().findViewById<TextView>(R.id.pageTv).text =
                        "${first + 1}/${this@PdfImagePreviewFragment.adapter.itemCount}"
                }
            })
        }
        requireView().findViewById<EmptyErrorView>(R.id.errorView)?.apply {
            setImageResource(R.drawable.network_error)
            setText(BaseApplication.getInstance().getString(R.string.network_error))
            // The error view is hidden and the load retried only when NetHelper.checkNetwork(true)
            // reports a connection. Otherwise the error view stays as it is.
            setRetryClickListener(View.OnClickListener {
                if (NetHelper.checkNetwork(true)) {
                    requireView().findViewById<EmptyErrorView>(R.id.errorView).visibility =
                        View.GONE
                    viewModel.loadCourseware(courseWareId)
                }
            })
        }
        // The ViewModel is scoped to this fragment, so the observers below follow the fragment's
        // lifecycle rather than the view's.
        viewModel = ViewModelProviders.of(this).get(PdfPreviewViewModel::class.java)
        viewModel.loading.observe(this, Observer {
            if (it!!) {
                requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
            }
        })
        // On error, the list stays visible with whatever items it already had, and the error view
        // offers a retry.
        viewModel.error.observe(this, Observer {
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
            requireView().findViewById<EmptyErrorView>(R.id.errorView).showRetry()
        })
        viewModel.data.observe(this, Observer {
            showPages(it)
        })
    }

    /**
     * Shows the pictures passed in the arguments, or loads the courseware by id when there are none.
     */
    override fun initData(intent: Bundle?) {
        // takeIf turns an empty list into null, so the run branch below handles both a missing
        // list and an empty one. An empty courseWareId then means nothing is loaded.
        imagePdf?.pic_list?.takeIf {
            it.isNotEmpty()
        }?.apply {
            showPages(this.map { PdfImagePreviewViewItem(it.url, it.width, it.height) })
        } ?: run {
            if (courseWareId.isNotEmpty()) {
                viewModel.loadCourseware(courseWareId)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showPages(pages: List<AllFeedBaseViewItem>) {
        adapter.updateItems(pages, UpdateType.FullUpdate)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
        requireView().findViewById<EmptyErrorView>(R.id.errorView).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.pageTv).visibility = View.VISIBLE
        // The counter restarts at the first page, for example "1/12" for 12 items, until a scroll
        // updates it.
        requireView().findViewById<TextView>(R.id.pageTv).text = "1/" + adapter.itemCount
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
