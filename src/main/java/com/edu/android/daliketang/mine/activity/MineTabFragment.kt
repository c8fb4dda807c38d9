/*
 * Drives the personal tab screen, which shows the signed-in user's avatar, name and grade, or
 * sign-in prompts when nobody is signed in, and sends taps on each row to profile editing,
 * settings, orders, a points mall, a contact dialog or sign-in. initView fills the header at once
 * from the account service, then subscribes to the view model, whose replies overwrite the header
 * while the account is still signed in. onViewCreated wires the pull-to-refresh layout so that
 * pulling the header moves the title pieces, and releasing a long enough pull reloads the user
 * info. onResume reloads on each return except the first one after onCreate, and every view lookup
 * goes through findCachedView, whose cache is dropped in onDestroyView.
 */
package com.edu.android.daliketang.mine.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bytedance.article.common.applog.AppLogEx
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.Router
import com.edu.android.animation.AppStateUtils
import com.edu.android.common.activity.BaseTabFragment
import com.edu.android.common.dialog.style.ECAlertDialog
import com.edu.android.common.dialog.style.ECDialogHelper
import com.edu.android.common.dialog.style.create
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.utils.DebugUtils
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.utils.EventReporter
import com.edu.android.daliketang.mine.R
import com.edu.android.daliketang.mine.feedbackpage.StudentInfoViewModel
import com.edu.android.daliketang.mine.grade.GradeFormatter
import com.edu.android.daliketang.mine.uiview.MineFooterView
import com.edu.android.daliketang.mine.uiview.MineRefreshHeaderView
import com.edu.android.daliketang.mine.uiview.ResizableImageView
import com.edu.android.widget.ElasticOutInterpolator
import com.facebook.drawee.view.SimpleDraweeView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

import belbevio.ErrNo

import java.util.HashMap

import kotlin.math.min

class MineTabFragment : BaseTabFragment() {
    private lateinit var viewModel: StudentInfoViewModel

    /**
     * Set in onCreate and cleared by the first onResume, so the resume that directly follows
     * creation skips the reload.
     */
    private var justCreated = false
    /**
     * Mirrors the view model's loading flag, so that resume or a released pull does not start a
     * second user-info load while one is running.
     */
    private var loading: Boolean = false
    // Upward shift of the title background at rest; rescaled by screen density in initView
    private var titleBgOffset: Float = 120f
    // Header offset below which the pull animation is applied; rescaled by screen density in initView
    private var pullThreshold: Int = 600
    /**
     * Largest header offset seen below pullThreshold; on release it must exceed a fifth of the
     * threshold to trigger a reload.
     */
    private var lastPullOffset: Int = 0
    private var loggedIn = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.mine_tab_layout, container, false)
    }

    /**
     * Opens the account module's sign-in flow with source my_tab; every row that needs an account
     * falls back to this when nobody is signed in.
     */
    private fun launchLogin() {
        val loginDepend = ServiceManager.getService(IAccountDepend::class.java) as IAccountDepend
        loginDepend.gotoLogin(activity, "my_tab")
    }

    /**
     * The non-null casts below throw if the fragment's view does not exist yet, because
     * findCachedView then returns null.
     */
    override fun initView() {
        loadUserInfo()
        // Example: at density 2.0 the title background rests 80 px up and the pull threshold
        // becomes 400 px.
        titleBgOffset = 40 * resources.displayMetrics.density
        pullThreshold = (200 * resources.displayMetrics.density).toInt()
        // Scoped to this fragment, so the same view model instance outlives configuration changes.
        viewModel = ViewModelProviders.of(this).get(StudentInfoViewModel::class.java)
        viewModel.loadConfigInfo()
        // Observers are bound to the fragment's lifecycle, so they receive values only while it is
        // at least started.
        viewModel.loading.observe(this, Observer { loading = it })
        viewModel.data.observe(this, Observer { response ->
            if (!(ServiceManager.getService(IAccountDepend::class.java) as IAccountDepend).isLogin()) {
                refreshLoggedOutView()
                return@Observer
            }
            // A failed reply, or one without a user, leaves whatever loadUserInfo or an earlier
            // reply put on screen.
            if (response != null && response.err_no == ErrNo.Success) {
                response?.user?.let {
                    // An empty avatar URL keeps the current picture instead of clearing it.
                    if (!TextUtils.isEmpty(it.avatar_url)) {
                        (findCachedView(R.id.mine_tab_photo) as SimpleDraweeView).setImageURI(it.avatar_url)
                    }
                    // An empty user name falls back to the default name string rather than leaving
                    // the sign-in prompt.
                    if (!TextUtils.isEmpty(it.user_name)) {
                        (findCachedView(R.id.login_tv) as TextView).text = it.user_name

                    } else {
                        (findCachedView(R.id.login_tv) as TextView).text =
                                getString(R.string.mine_default_name)
                    }
                    // A null grade leaves the description line as it was.
                    it.grade?.let { grade ->
                        (findCachedView(R.id.desc_tv) as TextView).text =
                                GradeFormatter.formatGrade(grade)
                    }
                }
            }
        })

        (findCachedView(R.id.title_layout) as ConstraintLayout).setOnClickListener {
            // Each click handler first asks AppStateUtils.canClick and drops the tap when it
            // returns false.
            if (!AppStateUtils.canClick())
                return@setOnClickListener
            val loginDepend = ServiceManager.getService(IAccountDepend::class.java) as IAccountDepend
            // Only signed-in users reach profile editing; others are sent to sign-in.
            if (loginDepend.isLogin()) {
                Router.buildRoute(activity, "//mine/profileEdit")
                        .withParam("enter_from", "my_tab")
                        .open()
            } else {
                launchLogin()
            }
        }
        (findCachedView(R.id.setting_layout) as ConstraintLayout).setOnClickListener {
            if (!AppStateUtils.canClick())
                return@setOnClickListener
            val loginDepend = ServiceManager.getService(IAccountDepend::class.java) as IAccountDepend
            if (loginDepend.isLogin()) {
                Router.buildRoute(activity, "//mine/setting")
                        .withParam("enter_from", "my_tab")
                        .open()
                // The settings event is reported only after the route opens, and only for
                // signed-in users.
                EventReporter.reportEvent("enter_mine_setting")
            } else {
                launchLogin()
            }
        }
        (findCachedView(R.id.service_layout) as ConstraintLayout).setOnClickListener {
            if (!AppStateUtils.canClick())
                return@setOnClickListener
            // Needs no account: the contact dialog opens whether or not anyone is signed in.
            openCustomerService()
            EcTeaUtils.buttonClick("my_tab","call_phone","success")
        }
        (findCachedView(R.id.order_layout) as ConstraintLayout).setOnClickListener {
            if (!AppStateUtils.canClick())
                return@setOnClickListener
            if ((ServiceManager.getService(IAccountDepend::class.java) as IAccountDepend).isLogin()) {
                // Reports the event, opens the order web page, then sends the mine_order log, in
                // that order.
                EventReporter.reportEvent("enter_qa_page", hashMapOf<String, Any>("enter_from" to "setting"))
                WebPageLauncher.openOrderPage(activity)
                AppLogEx(activity, "mine_order").send()
            } else {
                launchLogin()
            }
        }

        (findCachedView(R.id.market_layout) as ConstraintLayout).setOnClickListener {
            if (!AppStateUtils.canClick())
                return@setOnClickListener
            if ((ServiceManager.getService(IAccountDepend::class.java) as IAccountDepend).isLogin()) {
                EcTeaUtils.sendEvent("button_click",
                    mutableMapOf<String?, Any?>("page_name" to "my_tab", "button_name" to "gold_mall"))
                WebPageLauncher.openGoldMallPage(activity)
            } else {
                launchLogin()
            }
        }

        // Only debug builds show and wire the project row; other builds keep its layout visibility
        // and attach no click handler.
        if (DebugUtils.isDebug) {
            (findCachedView(R.id.project_layout) as ConstraintLayout).visibility = View.VISIBLE
            (findCachedView(R.id.project_layout) as ConstraintLayout).setOnClickListener {
                if (!AppStateUtils.canClick())
                    return@setOnClickListener
                Router.buildRoute(context, "//project/project").open()
            }
        }
    }

    /**
     * The nullable casts turn each line into a no-op when its view is missing, for example once
     * the fragment has no view.
     */
    private fun refreshLoggedOutView() {
        (findCachedView(R.id.login_tv) as TextView?)?.text =
                getString(R.string.login_text)
        (findCachedView(R.id.desc_tv) as TextView?)?.text =
                getString(R.string.login_desc_text)
        (findCachedView(R.id.mine_tab_photo) as SimpleDraweeView?)?.setImageURI("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every view below is looked up through findCachedView, so this setup relies on the view
        // that onCreateView just returned.
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(R.id.mineRefreshLayout) as SmartRefreshLayout).setReboundInterpolator(ElasticOutInterpolator(1.94f))
        (findCachedView(R.id.mineRefreshLayout) as SmartRefreshLayout).b(590)
        (findCachedView(R.id.mineRefreshLayout) as SmartRefreshLayout).setRefreshHeader(MineRefreshHeaderView(context!!))
        (findCachedView(R.id.mineRefreshLayout) as SmartRefreshLayout).setRefreshFooter(MineFooterView(context!!))
        (findCachedView(R.id.mineRefreshLayout) as SmartRefreshLayout).b(false)
        (findCachedView(R.id.title_bg) as ResizableImageView).translationY = -titleBgOffset
        ((findCachedView(R.id.mineRefreshLayout) as SmartRefreshLayout).refreshHeader as MineRefreshHeaderView)
                .setMovingListener(object : MineRefreshHeaderView.HeaderMovingListener {

                    override fun onMoving(isDragging: Boolean, offset: Int) {
                        // At or beyond the threshold nothing moves, so the views stay where the
                        // last smaller offset left them.
                        if (offset < pullThreshold) {
                            val title_offset = offset * 0.3
                            val start = offset * 0.2

                            // Keeps the maximum, not the latest, so a pull that springs back still
                            // counts by its deepest point.
                            if (offset > lastPullOffset) {
                                lastPullOffset = offset
                            }

                            (findCachedView(R.id.title_layout) as ConstraintLayout).translationY = title_offset.toFloat()
                            // Example at density 2.0: offset 100 moves the title 30 px down and
                            // the background from -80 to -60; min keeps it from passing 0.
                            val end = -titleBgOffset
                            (findCachedView(R.id.title_bg) as ResizableImageView).translationY = min(end + start.toFloat(), 0f)
                            (findCachedView(R.id.title_info_couver) as ResizableImageView).translationY = offset.toFloat()
                        }
                    }

                    // Acts only on the transition out of PullDownToRefresh; every other state
                    // change is ignored.
                    override fun onStateChanged(oldState: RefreshState?, newState: RefreshState?) {
                        when {
                            oldState == RefreshState.PullDownToRefresh && newState != RefreshState.PullDownToRefresh -> {
                                // Example at density 2.0: a cancelled pull reloads only if it went
                                // deeper than 80 px and no load is running.
                                if (newState == RefreshState.PullDownCanceled && !loading
                                        && lastPullOffset > pullThreshold * 0.2) {
                                    viewModel.loadMyInfo()
                                }
                                (findCachedView(R.id.mineRefreshLayout) as SmartRefreshLayout).g()
                            }
                        }
                    }
                }
                )

        ((findCachedView(R.id.mineRefreshLayout) as SmartRefreshLayout).refreshFooter as MineFooterView)
                .setMovingListener(object : MineFooterView.FooterMovingListener {

                    // While dragging, the main layout only moves further up: with a current shift
                    // of 50, offset 30 is ignored and offset 70 sets -70.
                    override fun onMoving(isDragging: Boolean, offset: Int) {
                        if (isDragging) {
                            (offset).toFloat().also {
                                if (it > Math.abs((findCachedView(R.id.main_layout) as LinearLayout).translationY)) {
                                    (findCachedView(R.id.main_layout) as LinearLayout).translationY = -it
                                    (findCachedView(R.id.mineRefreshLayout) as SmartRefreshLayout).translationY = 0f
                                }
                            }
                        } else {
                            (findCachedView(R.id.mineRefreshLayout) as SmartRefreshLayout).f()
                            (findCachedView(R.id.mineRefreshLayout) as SmartRefreshLayout).d(0)
                            (findCachedView(R.id.main_layout) as LinearLayout).translationY = -offset.toFloat()
                        }
                    }
                })
    }

    /**
     * Nothing to prepare here; loading starts in initView and onResume.
     */
    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        justCreated = true
    }

    /**
     * Reloads on each return to the tab, but not while a load is running and not on the resume
     * that directly follows onCreate.
     */
    override fun onResume() {
        super.onResume()
        if (!justCreated) {
            if (!loading) viewModel.loadMyInfo()
        }
        justCreated = false
    }

    /**
     * Fills the header straight from the account service, so something shows before the view
     * model's reply arrives.
     */
    private fun loadUserInfo() {
        loggedIn = (ServiceManager.getService(IAccountDepend::class.java) as IAccountDepend).isLogin()
        if (loggedIn) {
            val userName = (ServiceManager.getService(IAccountDepend::class.java) as IAccountDepend).getUserName()
            val grade = (ServiceManager.getService(IAccountDepend::class.java) as IAccountDepend).getGrade()
            // A grade that is not a number reaches formatGrade as null, for example "abc" gives
            // formatGrade(null).
            if (!TextUtils.isEmpty(grade)) {
                (findCachedView(R.id.desc_tv) as TextView?)?.text =
                        GradeFormatter.formatGrade(grade.toIntOrNull())
            }
            (findCachedView(R.id.login_tv) as TextView?)?.text = userName
            (findCachedView(R.id.mine_tab_photo) as SimpleDraweeView?)?.setImageURI(
                    (ServiceManager.getService(IAccountDepend::class.java) as IAccountDepend).getUserAvatar())
        } else {
            (findCachedView(R.id.login_tv) as TextView?)?.text = getString(R.string.login_text)
            (findCachedView(R.id.desc_tv) as TextView?)?.text = getString(R.string.login_desc_text)
            (findCachedView(R.id.mine_tab_photo) as SimpleDraweeView?)?.setImageURI(
                    "")
        }
    }

    private fun openCustomerService() {
        // Declared before the option so the button's click lambda can capture it and dismiss the
        // dialog once it exists.
        var dialog: ECAlertDialog? = null
        val cofig = ECDialogHelper.P2Option(
            "如有任何疑问，请联系班主任",
            create {
                setText("我知道了")
                onClick = { dialog?.dismiss() }
            })
        // Without a host activity no dialog is built, and the show call below does nothing.
        activity?.let { dialog = ECDialogHelper.showSingleButtonDialog(it, cofig) }
        dialog?.show()
    }

    /**
     * Created lazily on the first lookup; maps a view id to the view found under the fragment's
     * root.
     */
    private var viewCache12: HashMap<Int, View?>? = null

    /**
     * Returns null without caching when the fragment has no view; a search that finds nothing
     * stores null, and since null entries count as misses, the next call searches again.
     */
    override fun findCachedView(id: Int): View? {
        if (this.viewCache12 == null) this.viewCache12 = HashMap()
        var view = this.viewCache12!![id]
        if (view == null) {
            val mainView = this.view
            if (mainView == null) return null
            view = mainView!!.findViewById(id)
            viewCache12!![id] = view
        }
        return view
    }

    override fun clearViewCache() {
        if (this.viewCache12 != null) this.viewCache12!!.clear()
    }

    /**
     * Clearing once the view is gone stops the cache from handing out views of the destroyed
     * hierarchy after a new view is created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
