/*
 * Shows the student's homework list from HomeworkViewModel in a RecyclerView, with a loading view
 * and an error view that offers a retry. initView attaches the adapter and retry action, creates
 * the view model and observes its loading, error and data LiveData. initData then starts the first
 * load with the team, section and unit ids taken from the arguments. Because initData reads
 * viewModel, which initView assigns, initView has to run first. The observers and the retry action
 * find views through requireView, so they rely on the view existing when they fire.
 */
package com.example.homework.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.adapter.allfeed.adapter.AllFeedListAdapter
import com.edu.android.common.adapter.allfeed.adapter.UpdateMode
import com.edu.android.common.click.NetHelper
import com.edu.android.config.EcConfig
import com.edu.android.daliketang.R
import com.edu.android.widget.EmptyErrorView
import com.edu.android.widget.LoadingView
import com.example.homework.paper.HomeworkViewModel

class ExamMainFragment : BaseFragment() {

    /**
     * Read lazily, so a missing or non-String param1 argument throws only when this property is
     * first accessed.
     */
    private val param1 by lazy {
        arguments?.get("param1") as? String
                ?: throw IllegalArgumentException("param1 is null")
    }

    // The list query's team, section and unit (route extras team_id, section_id, unit_id; empty
    // when absent, which asks for all of the student's homework).
    private val teamId by lazy { arguments?.getString("team_id").orEmpty() }
    private val sectionId by lazy { arguments?.getString("section_id").orEmpty() }
    private val unitId by lazy { arguments?.getString("unit_id").orEmpty() }

    private lateinit var viewModel: HomeworkViewModel

    /**
     * Belongs to the fragment instance rather than to one view, and initView attaches this same
     * adapter to the RecyclerView each time it runs.
     */
    private val adapter: AllFeedListAdapter = AllFeedListAdapter()

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_exam_main, container, false)
    }

    override fun initView() {

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        // Because of the safe call, the retry action is set only when the layout has an errorView.
        // A retry does nothing while NetHelper.checkNetwork reports no network. Otherwise it hides
        // the error view, shows loading and reloads with the same ids.
        requireView().findViewById<EmptyErrorView>(R.id.errorView)?.run {
            setImageResource(R.drawable.empty_exception)
            setText(EcConfig.getConfig().context.getString(R.string.network_error))
            setRetryClickListener {
                if (NetHelper.checkNetwork(true)) {
                    requireView().findViewById<EmptyErrorView>(R.id.errorView).visibility = View.GONE
                    viewModel.showLoading()
                    viewModel.loadHomeworkList(teamId, sectionId, unitId)
                }
            }
        }


        // Scoped to this fragment, and the observers below use the fragment, not its view, as
        // their lifecycle owner.
        viewModel = ViewModelProviders.of(this).get(HomeworkViewModel::class.java)

        viewModel.loading.observe(this, androidx.lifecycle.Observer { loading ->
            if (loading!!) {
                requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.VISIBLE
            } else {
                requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
            }
        })
        // The throwable is not shown. Any error hides loading and switches the error view to its
        // retry state while leaving the list visible.
        viewModel.error.observe(this, androidx.lifecycle.Observer { error ->
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
            requireView().findViewById<EmptyErrorView>(R.id.errorView).showRetry()

        })
        viewModel.data.observe(this, androidx.lifecycle.Observer { pageList ->
            adapter.updateItems(pageList, UpdateMode.PartUpdate)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
            requireView().findViewById<LoadingView>(R.id.loadingView).visibility = View.GONE
            requireView().findViewById<EmptyErrorView>(R.id.errorView).visibility = View.GONE

        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.loadHomeworkList(teamId, sectionId, unitId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
