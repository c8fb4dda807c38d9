/*
 * A pull-to-refresh list of study feed items, filled by StudyPagerViewModel through the LiveData
 * observers registered in initView. Each observer replaces the whole adapter list with a loading,
 * error or data layout. onResume reloads when the user comes back, and does a plain loadData()
 * when the user went from logged out to logged in. PagerMessageHandler runs two delayed jobs: one
 * retry after a Cronet IO error, capped by a counter shared across instances, and one refresh ten
 * minutes before the next section. Sections that are about to start or already running open
 * GlobalDialog over the top activity.
 */
package com.ec.android.sutdent.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.article.common.monitor.exception.ExceptionReporter
import com.bytedance.news.common.service.manager.ServiceManager
import com.ec.android.sutdent.ui.GlobalDialog
import com.ec.android.sutdent.ui.SpaceItemDecoration
import com.ec.android.sutdent.viewitem.ErrorViewItem
import com.ec.android.sutdent.viewitem.HeaderViewItem
import com.ec.android.sutdent.viewitem.LoadingViewItem
import com.ec.android.sutdent.viewitem.RecycleTitleViewItem
import com.ec.android.sutdent.viewmodel.StudyPagerViewModel
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.activity2.ActivityStack
import com.edu.android.common.adapter.allfeed.AllFeedBaseViewItem
import com.edu.android.common.adapter.allfeed.adapter.AllFeedListAdapter as AllFeedAdapter
import com.edu.android.common.adapter.allfeed.adapter.UpdateMode as UpdateType
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.utils.ToastUtils
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.utils.HandlerTaskQueue
import com.edu.android.daliketang.R
import com.edu.android.delay.DelayedTaskManager
import com.edu.android.widget.ElasticOutInterpolator
import com.edu.android.widget.RefreshHeaderView
import com.edu.classroom.base.time.TimeUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.a.i
import com.scwang.smartrefresh.layout.f.d
import com.ss.android.common.util.NetworkUtils
import java.util.ArrayList
import java.util.HashMap

class StudyPagerFragment : BaseFragment() {

    private var enterTime:Long = 0
    /**
     * Reads the argument that newInstance stores, on first access; if it is missing,
     * requireNotNull throws IllegalArgumentException.
     */
    private val param1: String by lazy {
        val value = arguments?.get("param1") as? String
        requireNotNull(value) { "param1 is null" }
    }
    private lateinit var mLayoutmanager : RecyclerView.LayoutManager
    private val adapter = AllFeedAdapter()
    private lateinit var viewModel: StudyPagerViewModel
    private var isLoading = false;
    /**
     * -1 means not yet known, 0 means first seen logged out, 1 means logged in; only the first
     * check fills it, and onResume later moves it from 0 to 1.
     */
    private var loginState = -1;
    /**
     * Keeps the very first onResume from reloading, since initView has already set up the
     * observers that deliver the first load.
     */
    private var isFirstResume = true;
    private val messageHandler = PagerMessageHandler();
    /**
     * Given to DelayedTaskManager so the scheduled task can show the class dialog later.
     */
    private val bundleHandler: (Bundle) -> Unit = { bundle -> showGlobalDialog(bundle)};

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_study_pager, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFirstResume = true
    }

    override fun onResume() {
        super.onResume()
        val accountDepend = ServiceManager.getService(IAccountDepend::class.java)
        val isLogin = accountDepend.isLogin()
        if (!isLogin) {
            if(loginState == -1){
                loginState = 0;
            }
        }else{
            if(loginState == -1){
                loginState = 1;
            }
        }
        // Skips the reload while a load is in progress. A logout-to-login change since the state
        // was first seen does loadData() with default arguments, and any other return does
        // loadData(false, false).
        if(!isLoading && !isFirstResume){
            if(isLogin && loginState == 0){
                viewModel.loadData()
                loginState = 1;
            }else{
                viewModel.loadData(false, false)
            }
        }
        isFirstResume = false;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh listener: with no network it shows a toast and calls g() on the layout
        // without loading; otherwise it calls loadData(false, true).
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).a(object : d {
            override fun a_(refreshLayout: i) {
                if(!NetworkUtils.isNetworkAvailable(context)){
                    ToastUtils.show(context,R.string.network_unavailable)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).g()
                }else{
                    viewModel.loadData(false, true)
                }
            }
        })
        var layout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        val refreshHeader = layout.refreshHeader
        (refreshHeader as? RefreshHeaderView)?.setMovingListener(object : RefreshHeaderView.MovingListener {

            // The hard cast throws ClassCastException if this fragment is hosted by anything other
            // than StudyFragment.
            override fun onMoving(moving: Boolean, offset: Int) {
                (parentFragment as StudyFragment).onTabSelected(offset);
            }
        })

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .a(ElasticOutInterpolator(1.94f));
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .b(590);
    }


    override fun initView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        mLayoutmanager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = mLayoutmanager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(SpaceItemDecoration(-4))
        // The ViewModel is scoped to this fragment, so it lives as long as the fragment does, not
        // just its view.
        viewModel = ViewModelProviders.of(this).get(StudyPagerViewModel::class.java)
        // Shows or hides the parent's login UI, and records the first known login state for
        // onResume.
        viewModel.loggedIn.observe(viewLifecycleOwner, Observer { isLogin ->
            if(!isLogin){
                val studyFragment = parentFragment as? StudyFragment
                studyFragment?.updateLoginVisibility(false);
                if(loginState == -1){
                    loginState = 0;
                }
            }else{
                val studyFragment = parentFragment as? StudyFragment
                studyFragment?.updateLoginVisibility(true);
                if(loginState == -1){
                    loginState = 1;
                }
            }
        })
        // The first Cronet IO error is retried instead of shown. loadCount starts at 0, so the
        // check passes, and retryMessage fires after 200 ms. The retry raises loadCount to 1, so a
        // second such error falls through to the error list. loadCount lives in the companion, so
        // it is shared by every instance in the process.
        viewModel.error.observe(viewLifecycleOwner, Observer { throwable ->
            if(loadCount < maxLoadCount && throwable != null && throwable.toString().contains("com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException")){
                //通过此handler重试加载
                messageHandler.sendEmptyMessageDelayed(retryMessage, 200);
                ExceptionReporter.report("Study Data hava CronetIOException")
                return@Observer;
            }
            // Error layout: header, title and an ErrorViewItem that holds the view model.
            val baseViewItems = ArrayList<AllFeedBaseViewItem>()
            baseViewItems.add(HeaderViewItem())
            baseViewItems.add(RecycleTitleViewItem());
            baseViewItems.add(ErrorViewItem(viewModel))
            adapter.updateItems(baseViewItems, UpdateType.FullUpdate)
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.visibility = View.VISIBLE
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.g()
        })
        // Any data delivery also raises loadCount, which turns off the Cronet retry for the rest
        // of the process.
        viewModel.data.observe(viewLifecycleOwner, Observer { allFeedItemLists ->
            adapter.updateItems(allFeedItemLists, UpdateType.FullUpdate)
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.visibility = View.VISIBLE
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.g()
            loadCount++
        })
        // A new load cancels any pending retry, so the retry does not start a second load.
        viewModel.startLoadData.observe(viewLifecycleOwner, Observer {
            messageHandler.removeMessages(retryMessage);
        })
        // isLoading also guards onResume against starting an overlapping load.
        viewModel.loading.observe(viewLifecycleOwner, Observer<Boolean> { t ->
            isLoading = t
            if (t!!) {
                val values = ArrayList<AllFeedBaseViewItem>()
                values.add(HeaderViewItem())
                values.add(RecycleTitleViewItem());
                values.add(LoadingViewItem())
                adapter.updateItems(values, UpdateType.FullUpdate)
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.g()
            }
        })
        // benginTime is in seconds. For a section 30 minutes away, timeDiff is 1,800,000 ms and
        // refreshDiff is 1,200,000 ms, so a refresh runs after 1,202,000 ms. For one 5 minutes
        // away, refreshDiff is negative, so the dialog is scheduled with a 300,000 ms delay.
        viewModel.nextSectionTime.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                val currentTime: Long = TimeUtils.currentTimeMillis()
                val timeDiffMilsec = it.benginTime * 1000 - currentTime
                val refreshDiffMilsec = timeDiffMilsec - 10 * 60 * 1000;
                //距上课超过10分钟则延时到开课前10分钟刷新，否则提示上课
                if(refreshDiffMilsec > 0){
                    // Clears any earlier refresh so that only one is pending.
                    messageHandler.removeMessages(refreshMessage)
                    messageHandler.sendEmptyMessageDelayed(refreshMessage, refreshDiffMilsec + 2000);
                }else{
                    //小于10分钟延时
                    //提示上课
                    val scheme = it.scheme
                    val bundle = Bundle()
                    bundle.putString("teachername", it.teacherName)
                    bundle.putString("avatorurl", it.avatarUrl)
                    bundle.putString("scheme", scheme)
                    // A detached fragment, with a null context, schedules nothing.
                    if(context == null){
                    }else{
                        DelayedTaskManager.scheduleAction(timeDiffMilsec, bundle, scheme, bundleHandler)
                    }
                }
            }
        })

        // The comparison is in seconds, whatever the names say. With begin 1000 and end 4600, the
        // dialog shows for any current time from 1001 to 4599.
        viewModel.doingSectionTime.observe(viewLifecycleOwner, Observer {
            val currentTime: Long = TimeUtils.currentTimeMillis()/1000
            val beginTimeMilsec = it.benginTime + 1;
            val endDiffMilsec = it.endTime;

            if (beginTimeMilsec <= currentTime && endDiffMilsec > currentTime) {
                val bundle = Bundle()
                bundle.putString("teachername", it.teacherName)
                bundle.putString("avatorurl", it.avatarUrl)
                bundle.putString("scheme", it.scheme)
                showGlobalDialog(bundle)
            }

        })
    }

    /**
     * No dialog is shown while the top activity is StudentLiveActivity. Otherwise the dialog is
     * posted after 100 ms, and the scheme is saved through setLastLaunchDialogScheme even if the
     * second lookup finds no activity.
     */
    private fun showGlobalDialog(bundle: Bundle) {
        var activity = ActivityStack.getTopActivity()
        if (activity != null) {
            val className = activity.javaClass.simpleName
            if ("StudentLiveActivity" != className) {
                // This re-read activity is the one the delayed runnable captures.
                val activity = ActivityStack.getTopActivity()
                if (activity != null) {
                    //app刚启动可能还未显示
                    HandlerTaskQueue.postDelayed(Runnable {
                        GlobalDialog(activity, bundle).show()
                    }, 100)
                }
                val accountDepend = ServiceManager.getService(IAccountDepend::class.java)
                accountDepend.setLastLaunchDialogScheme(bundle.getString("scheme"))
            }
        }
    }

    /**
     * Drops pending retry and refresh messages so that the handler cannot call loadData after the
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        messageHandler.removeCallbacksAndMessages(null);
    }

    fun recordEnterTime(){
        // recordStayTime measures from this timestamp; if it is never set, the reported duration
        // is the whole epoch time.
        enterTime = System.currentTimeMillis();
        val map = HashMap<String?, Any?>()
        map["sub_tab_name"] = "recent_section_list"
        EcTeaUtils.enterTab("learning_tab","viewpager",map,"enter_sub_tab")
    }

    fun recordStayTime(){
        val currentTime = System.currentTimeMillis()
        val duration = currentTime - enterTime
        val map = HashMap<String?, Any?>()
        map["sub_tab_name"] = "recent_section_list"
        EcTeaUtils.sendTabStayTime("learning_tab",duration,map, "stay_sub_tab")
    }

    /**
     * Holds the message ids and the retry counter shared by every instance.
     */
    companion object StudyPagerFactory {

        private const val TAG = "StudyPagerFragment"
        private var retryMessage = 0x66;
        private var refreshMessage = 0x67;
        //初次进入失败则重新尝试加载，为避免无限加载，默认加载1次，再加载就不管了
        private var loadCount = 0;
        private var maxLoadCount = 1;

        @JvmStatic
        fun newInstance(param1: String) =
                StudyPagerFragment().apply {
                    arguments = Bundle().apply {
                        putString("param1", param1)
                    }
                }
    }

    //处理重试和定时刷新消息
    inner class PagerMessageHandler: Handler(){

       /**
        * The refresh message reloads with (false, false). The retry message does a default
        * loadData() and counts the attempt toward maxLoadCount. Any other id is only printed.
        */
       override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if(msg?.what == refreshMessage){
                viewModel.loadData(false, false)
            }else if(msg?.what == retryMessage){
                viewModel.loadData()
                loadCount++;
            }else{
                println("======else-====")
            }
        }
    }
}
