/*
 * Shows a list of feed items in a RecyclerView, or an empty or network-error view in its place, as
 * told by the host through showItems, showError and setHeight. The host may call these before the
 * view exists. The height and the last state are kept in fields so that onViewCreated can size the
 * error view and show the error again. Only the error state is shown again this way.
 */
package com.ec.android.sutdent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.adapter.AllFeedListAdapter as AllFeedAdapter
import com.edu.android.common.adapter.allfeed.adapter.UpdateMode as UpdateType
import com.edu.android.common.app.BaseApplication
import com.edu.android.daliketang.R
import kotlinx.android.synthetic.main.fragment_course_detail_page_fragment.*

class CourseDetailListFragment(private val callback: ActionCallback? = null) : Fragment() {

    companion object {
        /**
         * Sets no arguments bundle; the callback goes straight to the constructor.
         */
        fun create(callback: ActionCallback?): CourseDetailListFragment {
            return CourseDetailListFragment(callback)
        }
    }

    private val flag: Int by lazy {
        arguments?.get("flag_course") as? Int
            ?: throw IllegalArgumentException("flag_course is null")
    }

    // A value below zero means the error view fills its parent. Until setHeight is called this is
    // 0, so the error view gets a height of 0.
    private var height: Int = 0
    // Lets onViewCreated show an error that was reported before the view existed.
    private var state = LoadState.FLAG_DEFAULT
    private val adapter = AllFeedAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_course_detail_page_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The synthetic views are null before inflation and after the view is destroyed, hence the
        // safe calls here and in every method below.
        rv_course_list?.adapter = adapter
        // For example, setHeight(-1) called earlier gives MATCH_PARENT here, and setHeight(300)
        // gives exactly 300 px.
        errorView?.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            if (height < 0) FrameLayout.LayoutParams.MATCH_PARENT else height
        )
        if (state == LoadState.FLAG_ERROR) {
            showError()
        }
    }

    fun showItems(items: List<AllFeedBaseViewItem>?) {
        // A null list and an empty list are both shown as the empty state, and the adapter keeps
        // its old items.
        if (items.isNullOrEmpty()) {
            showEmpty()
        } else {
            showContent()
            // FullUpdate replaces the whole adapter content with this list.
            adapter.updateItems(items, UpdateType.FullUpdate)
        }
    }

    private fun showEmpty() {
        state = LoadState.FLAG_EMPTY
        rv_course_list?.visibility = View.GONE
        errorView?.run {
            visibility = View.VISIBLE
            showError()
            setImageResource(R.drawable.empty_exception)
            setText("暂无学习内容")
        }
    }

    fun showError() {
        state = LoadState.FLAG_ERROR
        rv_course_list?.visibility = View.GONE
        errorView?.run {
            visibility = View.VISIBLE
            showRetry()
            setImageResource(R.drawable.network_error)
            setText(BaseApplication.getInstance().getString(R.string.network_error))
            setRetryClickListener {
                // A page the system recreated (no-arg) has no callback; the parent page is asked
                // then. Retry does nothing when neither is there.
                (callback ?: parentFragment as? ActionCallback)?.onRetry()
            }
        }
    }

    private fun showContent() {
        state = LoadState.FLAG_DEFAULT
        rv_course_list?.visibility = View.VISIBLE
        errorView?.run {
            visibility = View.GONE
        }
    }

    // Stores the height for a view created later. If the view already exists, it resizes the error
    // view in place. requestLayout is needed because changing layoutParams.height alone does not
    // lay the view out again.
    fun setHeight(cardHeight: Int) {
        height = cardHeight
        errorView?.apply {
            layoutParams?.height = if (cardHeight < 0) FrameLayout.LayoutParams.MATCH_PARENT else cardHeight
            requestLayout()
        }
    }
}
