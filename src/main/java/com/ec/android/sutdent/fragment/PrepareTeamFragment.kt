/*
 * Shows a pull-to-refresh list of feed items for one team and section, loaded through
 * PrepareTeamViewModel. onViewCreated sets up the refresh layout so that a pull reloads lessons.
 * initView binds the RecyclerView and the error view, creates the view model and observes its
 * loading, error and data LiveData, and initData starts the first load. Because initData uses the
 * view model, initView has to run before it. The mode field is read both when the view model is
 * configured and when the empty-state message is chosen.
 */
package com.ec.android.sutdent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.m
import com.ec.android.sutdent.ui.SpaceItemDecoration
import com.ec.android.sutdent.viewmodel.PrepareTeamViewModel
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.adapter.allfeed.adapter.AllFeedListAdapter as FeedAdapter
import com.edu.android.common.adapter.allfeed.adapter.UpdateMode as UpdateType
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.click.NetHelper
import com.edu.android.common.utils.ToastUtils
import com.edu.android.daliketang.R
import com.edu.android.widget.EmptyErrorView
import com.edu.android.widget.ElasticOutInterpolator
import com.edu.android.widget.LoadingView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.f.d

class PrepareTeamFragment : BaseFragment() {

    /**
     * This is lateinit, so any use before initView assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: PrepareTeamViewModel
    /**
     * initView passes this to setPageType, so setMode must run before initView to affect loading;
     * later calls change only the empty-state text.
     */
    private var mode = 1
    private val adapter = FeedAdapter()

    /**
     * Read from the fragment arguments on first access; a missing or non-String value yields an
     * empty string.
     */
    private val teamId by lazy { arguments?.get("team_id") as? String ?: "" ?: throw IllegalArgumentException("team_id is null") }
    private val sectionId by lazy { arguments?.get("section_id") as? String ?: "" ?: throw IllegalArgumentException("section_id is null") }


    fun setMode(mode: Int) {
        this.mode = mode
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_prepare_team, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The refresh lambda reloads only when m.c(context) returns true; otherwise it shows a
        // network_unavailable toast and sends no request.
        requireView().findViewById<SmartRefreshLayout>(R.id.preRefreshLayout).a(d {
            if (!m.c(context)) {
                ToastUtils.showToast(context, R.string.network_unavailable)
            } else {
                viewModel.loadLesson(sectionId, teamId, false)
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.preRefreshLayout).a(ElasticOutInterpolator(1.94f))
        requireView().findViewById<SmartRefreshLayout>(R.id.preRefreshLayout).b(590)
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.preRecyclerView).apply {
            setHasFixedSize(true)
            // Qualified because inside apply a bare adapter would name the RecyclerView's own
            // adapter property.
            adapter = this@PrepareTeamFragment.adapter
            addItemDecoration(SpaceItemDecoration(spacing = -4))
        }

        // Retry hides the error view first and reloads only if NetHelper.checkNetwork(true)
        // passes.
        requireView().findViewById<EmptyErrorView>(R.id.errorView)?.apply {
            setImageResource(R.drawable.network_error)
            setText(BaseApplication.getInstance().getString(R.string.network_error))
            setRetryClickListener(View.OnClickListener {
                if (NetHelper.checkNetwork(true)) {
                    requireView().findViewById<EmptyErrorView>(R.id.errorView).visibility = View.GONE
                    viewModel.loadLesson(sectionId, teamId)
                }
            })
        }

        viewModel = ViewModelProviders.of(this).get(PrepareTeamViewModel::class.java)
        viewModel.setPageType(mode)
        // This observer and the data observer both call g() on the refresh layout, so it runs when
        // loading ends and again after each data emission.
        viewModel.loading.observe(this, Observer {
            if (it!!) {
                requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
                requireView().findViewById<SmartRefreshLayout>(R.id.preRefreshLayout).g()
            }
        })
        // On error the list is made visible rather than hidden, so items from an earlier load stay
        // on screen alongside the retry view.
        viewModel.error.observe(this, Observer {
            requireView().findViewById<RecyclerView>(R.id.preRecyclerView).visibility = View.VISIBLE
            requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
            requireView().findViewById<EmptyErrorView>(R.id.errorView).showRetryWithMargin(50)
        })
        viewModel.data.observe(this, Observer {
            // A list with zero or one item counts as empty. For size 1 the list is hidden and the
            // empty state is shown, while size 2 or more replaces the adapter contents with a full
            // update.
            if (it == null || it.size <= 1) {
                requireView().findViewById<RecyclerView>(R.id.preRecyclerView).visibility = View.GONE
                requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
                showEmptyState()
            } else {
                adapter.updateItems(it, UpdateType.FullUpdate)
                requireView().findViewById<RecyclerView>(R.id.preRecyclerView).visibility = View.VISIBLE
                requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
                requireView().findViewById<EmptyErrorView>(R.id.errorView).visibility = View.GONE
            }
            requireView().findViewById<SmartRefreshLayout>(R.id.preRefreshLayout).g()
        })
    }

    /**
     * Reuses the same error view for the empty state, with a different image and message; mode 1
     * selects the first message and any other mode the second.
     */
    fun showEmptyState(){
        view?.findViewById<EmptyErrorView>(R.id.errorView)?.showErrorWithMargin(50)
        view?.findViewById<EmptyErrorView>(R.id.errorView)?.apply {
            setImageResource(R.drawable.empty_exception)
            setText(if (mode == 1) "暂无待看资料" else "暂无待做练习")
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Starts the first load with the same section and team ids that refresh and retry use.
        viewModel?.loadLesson(sectionId, teamId)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
