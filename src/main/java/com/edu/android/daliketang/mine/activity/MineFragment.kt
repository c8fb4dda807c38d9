/*
 * Renders the profile tab. The header shows the account name and avatar or a login prompt, and
 * item rows open settings or a customer-service call dialog. refreshLoginState reads the login
 * state from the IAccountDepend service into loggedIn, in initView and again on every onResume.
 * The click handlers branch on that cached flag and send a logged-out user to login instead. Views
 * are looked up in onCreateView and dereferenced with !! in initView, so initView must run after
 * the view exists.
 */
package com.edu.android.daliketang.mine.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.g_2
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.dialog.CommonDialog
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.utils.EventReporter
import com.edu.android.common.utils.ViewUtils
import com.edu.android.daliketang.mine.R
import com.edu.android.daliketang.mine.uiview.MineItemView
import com.edu.android.animation.AppStateUtils
import com.facebook.drawee.view.SimpleDraweeView

class MineFragment : BaseFragment() {

    private var avatarView: SimpleDraweeView? = null
    private var customerServiceView: MineItemView? = null
    private var settingsView: MineItemView? = null
    private var debugView: MineItemView? = null
    private var rightIconView: ImageView? = null
    private var loginStateLayout: RelativeLayout? = null
    private var loginStateView: TextView? = null
    private var loginDescView: TextView? = null
    /**
     * Snapshot of the account service's login state, changed only by refreshLoginState; the click
     * handlers read this flag rather than querying the service.
     */
    private var loggedIn: Boolean = false
    private var dialog: CommonDialog? = null

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mine_activity, container, false)
        loginStateLayout = view.findViewById(R.id.login_state_layout)
        avatarView = view.findViewById(R.id.profile_head)
        settingsView = view.findViewById(R.id.mine_settings)
        debugView = view.findViewById(R.id.settings_debug)
        customerServiceView = view.findViewById(R.id.mine_user_service)
        rightIconView = view.findViewById(R.id.user_state_right_icon)
        loginStateView = view.findViewById(R.id.login_state)
        loginDescView = view.findViewById(R.id.login_desc)
        ViewUtils.adjustView(rightIconView)
        return view
    }

    // 跳转登录页
    private fun launchLogin() {
        // Delegates to the account service with the host activity and a fixed "my_tab" tag.
        ServiceManager.getService(IAccountDepend::class.java).gotoLogin(activity,"my_tab")
    }

    override fun initView() {
        refreshLoginState()
        // A tap on the header sends a logged-in user to profile editing and anyone else to login.
        loginStateLayout!!.setOnClickListener {
            if (loggedIn) { // 进入信息维护页面
                g_2.a(activity, "//mine/profileEdit").a()
                EventReporter.reportEvent("enter_profile_edit")
            } else {
                launchLogin()
            }
        }

        settingsView!!.setOnClickListener {
            // Only the settings row is gated by AppStateUtils.canClick; when it returns false the
            // tap is dropped before any login check.
            if (!AppStateUtils.canClick()) return@setOnClickListener
            if (isLoggedOut()) {
                launchLogin()
            } else {
                g_2.a(activity, "//mine/setting").a()
                EventReporter.reportEvent("enter_mine_setting")
            }
        }

        customerServiceView!!.setOnClickListener {
            if (isLoggedOut()) {
                launchLogin()
            } else {
                val params = HashMap<String, Any>()
                params["enter_from"] = "mine"
                EventReporter.reportEvent("view_service_call", params)
                if (dialog != null) {
                    dialog = null
                }
                // A new dialog is built on each tap and stored in the field. The button callbacks
                // dismiss whatever instance the field holds at that moment.
                dialog = CommonDialog()
                dialog!!
                    .setButtonMode(2)
                    .setNegativeText(getString(R.string.mine_cancel))
                    .setPositiveText(getString(R.string.mine_call))
                    .setOnButtonClickListener(object : CommonDialog.OnButtonClickListener {
                        override fun onNegativeClick() {
                            dialog!!.dismiss()
                        }

                        override fun onPositiveClick() {
                            // ACTION_DIAL opens the dialer prefilled with the service number
                            // without placing the call. Any exception, such as no app handling the
                            // intent, is caught so the dialog is still dismissed.
                            try {
                                val intent = Intent(Intent.ACTION_DIAL)
                                intent.data = Uri.parse("tel:" + ServiceManager.getService(IAccountDepend::class.java).getServicePhone())
                                startActivity(intent)
                            } catch (ignored: Throwable) {
                            }

                            dialog!!.dismiss()
                        }
                    })
                    .setContent(ServiceManager.getService(IAccountDepend::class.java).getServicePhone())
                    .showDialog(fragmentManager)
            }
        }

        // The debug row is always hidden, whatever the login state.
        debugView!!.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on resume picks up a login or logout done on another screen, such as the
        // login page opened from this tab.
        refreshLoginState()
    }

    private fun refreshLoginState() {
        loggedIn = ServiceManager.getService(IAccountDepend::class.java).isLogin()
        if (loggedIn) {
            loginStateView!!.setText(ServiceManager.getService(IAccountDepend::class.java).getUserName())
            loginDescView!!.setText("编辑个人资料")
            avatarView!!.setImageURI(ServiceManager.getService(IAccountDepend::class.java).getUserAvatar())
        } else {
            loginStateView!!.setText("登录/注册")
            loginDescView!!.setText("登录/注册后使用更多功能")
            avatarView!!.setImageURI("")
        }
    }

    private fun isLoggedOut(): Boolean = !loggedIn

    override fun onDestroyView() {
        super.onDestroyView()
        if (dialog != null) {
            dialog = null
        }
    }
}
