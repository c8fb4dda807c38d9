/*
 * Loads and shows the course materials for one team and section, taken from the fragment
 * arguments, through LessonCourseMaterialsViewModel. initView wires pull-to-refresh and the retry
 * button to viewModel.loadData. It also observes the loading, error and materials LiveData, and
 * they switch which view is visible. initData reads the viewModel that initView assigns, so
 * initView must run first, or the lateinit field throws. A page-enter event is logged each time
 * the view is created.
 */
package com.ec.android.sutdent.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ec.android.sutdent.viewmodel.LessonCourseMaterialsViewModel
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.adapter.allfeed.adapter.AllFeedListAdapter as AllFeedAdapter
import com.edu.android.common.adapter.allfeed.adapter.UpdateMode as UpdateType
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.click.NetHelper
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.daliketang.R
import kotlinx.android.synthetic.main.fragment_lesson_courseware.*

class LessonMaterialsFragment : BaseFragment() {

    companion object

    private lateinit var viewModel: LessonCourseMaterialsViewModel
    private val adapter = AllFeedAdapter()

    // A missing or non-String argument gives an empty string rather than failing.
    private val teamId: String by lazy {
        arguments?.get("team_id") as? String ?: ""
    }

    private val sectionId: String by lazy {
        arguments?.get("section_id") as? String ?: ""
    }

    private val enterFrom: String by lazy {
        arguments?.get("enter_from") as? String ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_lesson_courseware, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackPrepare()
    }

    private fun trackPrepare() {
        EcTeaUtils.enterPage("prepare_detail", enterFrom)
    }

    override fun initView() {
        // When the network check fails, the refresh is finished at once, so the pull indicator
        // does not stay open with no request sent.
        refresh_layout.setOnRefreshListener { refreshLayout ->
            if (NetHelper.checkNetwork(true)) {
                // Pull-to-refresh passes true as the third argument; the first load and retry
                // leave it out.
                viewModel.loadData(teamId, sectionId, true)
            } else {
                refreshLayout.finishRefresh()
            }
        }
        rv_course_materials.apply {
            setHasFixedSize(true)
            adapter = this@LessonMaterialsFragment.adapter
            overScrollMode = View.OVER_SCROLL_NEVER
        }
        errorView?.apply {
            setImageResource(R.drawable.network_error)
            setText(BaseApplication.getInstance().getString(R.string.network_error))
            setRetryClickListener {
                if (NetHelper.checkNetwork(true)) {
                    // Hides the error view before reloading, so the loading observer's view is
                    // seen while the request runs.
                    errorView.visibility = View.GONE
                    viewModel.loadData(teamId, sectionId)
                }
            }
        }
        // Scoped to this fragment, so the same ViewModel instance and its LiveData are reused
        // while the fragment lives.
        viewModel = ViewModelProviders.of(this)[LessonCourseMaterialsViewModel::class.java]
        viewModel.loading.observe(this, Observer {
            // A null posted to loading throws here.
            if (it!!) {
                loadingView.visibility = View.VISIBLE
            } else {
                loadingView.visibility = View.GONE
                refresh_layout.g()
            }
        })

        // Any error emission hides both the list and the loading view, whatever they showed
        // before.
        viewModel.error.observe(this, Observer {
            refresh_layout.g()
            rv_course_materials.visibility = View.GONE
            loadingView.visibility = View.GONE
            errorView.showRetry()
        })
        viewModel.materialsLiveData.observe(this, Observer {
            // An empty result changes nothing, so the previous list, loading or error view stays
            // on screen.
            if (it.isNotEmpty()) {
                adapter.updateItems(it, UpdateType.FullUpdate)
                rv_course_materials.visibility = View.VISIBLE
                loadingView.visibility = View.GONE
                errorView.visibility = View.GONE
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The first load uses the ids read from the arguments; an empty id is still sent.
        viewModel.loadData(teamId, sectionId)
    }
}
