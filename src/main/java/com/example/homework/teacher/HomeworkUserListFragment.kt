/*
 * Shows the students of one homework in a divided list that can be reordered by submit time or by
 * rate. The homework id comes from the fragment arguments and is handed to a StudentListViewModel,
 * whose data replaces the whole adapter content on each change. Each sort first toggles its
 * SortIconView, then reads the new direction and asks the view model to republish the current
 * items in that order.
 */
package com.example.homework.teacher

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.adapter.allfeed.adapter.AllFeedListAdapter
import com.edu.android.common.adapter.allfeed.adapter.UpdateMode
import com.edu.android.daliketang.R
import kotlinx.android.synthetic.main.fragment_exam_user_list.*
import org.jetbrains.anko.b

class HomeworkUserListFragment : BaseFragment() {

    private val adapter = AllFeedListAdapter()
    /**
     * A missing argument or one that is not a String gives an empty id.
     */
    private val analysisHomeworkId: String by lazy {
        when(val id = arguments?.get("analysis_teacher_homework_id")){
            is String -> id
            else -> ""
        }
    }

    /**
     * Set in initData, and the sort handlers read it, so initData must run before any sort click.
     */
    private lateinit var viewModel:StudentListViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_exam_user_list,container,false)
    }

    override fun initData(bundle: Bundle?) {
        viewModel = ViewModelProviders.of(this)[StudentListViewModel::class.java]
        viewModel.analysisHomeworkId = analysisHomeworkId
        viewModel.data.observe(this,Observer {
            adapter.updateItems(it, UpdateMode.FullUpdate)
        })
        submit_time_sort_view?.toggleSort()
    }

    override fun initView() {
        // Deferred with post, so this setup runs later on the UI thread instead of inside
        // initView.
        rv_user_list.post{
            rv_user_list.apply {
                setHasFixedSize(true)
                adapter = this@HomeworkUserListFragment.adapter
                layoutManager = LinearLayoutManager(context)
                // Reads back the manager just set so the divider follows its orientation, which is
                // vertical by default.
                val layoutManager  = this.layoutManager as LinearLayoutManager
                val decoration = DividerItemDecoration(this@HomeworkUserListFragment.context,
                    layoutManager.orientation)
                val drawable = ColorDrawable(context.getColor(R.color.mine_color_ff222222)).apply {
                    // Alpha 12 of 255, so the dark divider color is drawn nearly transparent.
                    alpha = 12
                }
                drawable.setBounds(
                    context.b(R.dimen.homework_user_list_rv_divider_padding),
                    0,
                    context.b(R.dimen.homework_user_list_rv_divider_padding),
                    0
                )
                decoration.setDrawable(drawable)
                addItemDecoration(decoration)
            }
        }

        submit_time_sort_view?.toggleSort()

        // The icon and the title of each column share one handler, so tapping either sorts the
        // same way.
        submit_time_sort_view?.setOnClickListener {
            sortBySubmitTime()
        }
        rate_sort_view?.setOnClickListener {
            sortByRate()
        }
        rate_title?.setOnClickListener {
            sortByRate()
        }
        sybmit_time_title?.setOnClickListener{
            sortBySubmitTime()
        }
    }

    private fun sortByRate(){
        rate_sort_view.toggleSort()
        // Read after toggling, so this is the direction just switched to.
        val reverse = rate_sort_view.ascent
        val list = viewModel.data.value as List<HomeworkUserListViewItem>?
        if(list != null){
            // The trailing true is the only difference from the submit-time call.
            viewModel.publishItems(reverse,list,true)
        }
    }

    private fun sortBySubmitTime(){
        submit_time_sort_view.toggleSort()
        val reverse =  submit_time_sort_view.ascent
        val list = viewModel.data.value as List<HomeworkUserListViewItem>?
        if(list != null){
            viewModel.publishItems(reverse,list)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
