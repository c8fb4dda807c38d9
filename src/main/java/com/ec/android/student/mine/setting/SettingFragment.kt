/*
 * Shows the student settings screen and wires each row to its action. onCreateView inflates the
 * layout and stores the child views in fields; initView and initData read those fields, so they
 * depend on onCreateView having run first. Most clicks record an analytics event and open a route
 * or web page. The eye-protection switch updates each open activity that supports it and saves the
 * choice. initData measures the cache off the main thread and shows its formatted size, and the
 * clear-cache row runs ClearCacheSource the same way before resetting that label. Logout goes
 * through the account service and finishes the host activity on success.
 */
package com.ec.android.student.mine.setting

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.article.common.event.PageEvent
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.Router
import com.edu.android.animation.AppStateUtils
import com.edu.android.animation.FileCopier
import com.edu.android.common.activity.BaseFragment
import com.edu.android.common.activity2.ActivityStack
import com.edu.android.common.adapter.EyeProtectionCallback
import com.edu.android.common.app.BaseApplication
import com.edu.android.common.dialog.LoadingDialog
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.prefs.SpHelper
import com.edu.android.common.utils.AppConfig2
import com.edu.android.common.utils.CacheUtils
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.utils.EventReporter
import com.edu.android.common.utils.ToastUtils
import com.edu.android.daliketang.mine.R
import com.edu.android.daliketang.mine.activity.WebPageLauncher
import com.edu.android.daliketang.mine.uiview.SettingItemView
import com.edu.android.widget.SwitchItemView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SettingFragment : BaseFragment() {
    private var accountItem: SettingItemView? = null
    private var addressItem: SettingItemView? = null
    private var eyeProtectSwitch: SwitchItemView? = null
    private var questionItem: SettingItemView? = null
    private var feedbackItem: SettingItemView? = null
    private var aboutItem: SettingItemView? = null
    private var clearCacheView: View? = null
    private var cacheAmountView: TextView? = null
    private var logoutButton: TextView? = null
    /**
     * Written by the background measurement in initData and read on the main thread when the
     * clear-cache click reports its analytics amount; it stays 0 until that measurement has run.
     */
    private var cacheSize: Long = 0
    /**
     * Holds at most one loading dialog at a time: a click dismisses any dialog still showing
     * before it creates a new one.
     */
    private var loadingDialog2: Dialog? = null
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // When the patch proxy reports the call as supported, its result is returned in place of
        // the inflated view and nothing below runs; every other method here uses the same guard
        // and simply returns.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(inflater, group, bundle), this, patchRedirect, false, 228)
        if (result.isSupported) return result.result as View?
        val view = inflater.inflate(R.layout.mine_setting_fragment, group, false)
        accountItem = view.findViewById(R.id.settings_account)
        addressItem = view.findViewById(R.id.settings_address)
        eyeProtectSwitch = view.findViewById(R.id.settings_eye_protect)
        questionItem = view.findViewById(R.id.settings_question)
        feedbackItem = view.findViewById(R.id.settings_feedback)
        aboutItem = view.findViewById(R.id.settings_about)
        clearCacheView = view.findViewById(R.id.setting_clear_cache)
        cacheAmountView = view.findViewById(R.id.cache_amount)
        logoutButton = view.findViewById(R.id.logout_button)
        return view
    }

    override fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 229).isSupported) return
        accountItem?.setOnClickListener(object : View.OnClickListener {
            var patchRedirect: ChangeQuickRedirect? = null
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 242).isSupported) return
                // Clicks are ignored while AppStateUtils reports the app as not active.
                if (!AppStateUtils.isAppActive()) return
                Router.build(context, "//mine/setting_security").open()
                EcTeaUtils.buttonClick("set_list", "security", "success")
            }
        })
        addressItem?.setOnClickListener(object : View.OnClickListener {
            var patchRedirect: ChangeQuickRedirect? = null
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 243).isSupported) return
                if (!AppStateUtils.isAppActive()) return
                val params: MutableMap<String, Any> = HashMap()
                params["enter_from"] = "setting"
                // The address row reports the same "enter_qa_page" event name as the question row,
                // with enter_from set to "setting".
                EventReporter.reportEvent("enter_qa_page", params)
                WebPageLauncher.openAddressPage(activity)
                PageEvent(activity, "address_manager").send()
                EcTeaUtils.buttonClick("set_list", "address", "success")
            }
        })
        // The switch starts from the saved "eye_protection" flag, which defaults to off when it
        // was never written.
        val isEyeProtection = SpHelper.getSettingSp(activity).getBoolean("eye_protection", false)
        eyeProtectSwitch?.setSwitchState(isEyeProtection)
        eyeProtectSwitch?.onSwitchClickListener = (object : SwitchItemView.OnSwitchClickListener {
            var patchRedirect: ChangeQuickRedirect? = null
            override fun onSwitchChanged(z: Boolean) {
                // The boolean reaches the patch proxy as a byte, 1 for on and 0 for off.
                if (PatchProxy.proxy(arrayOf<Any>((if (z) 1 else 0).toByte()), this, patchRedirect, false, 244).isSupported) return
                if (activity == null) return
                // Walks every activity on the stack; only those that implement
                // EyeProtectionCallback are changed, so other screens keep their current look.
                val activitys = ActivityStack.getActivities()
                for (activity in activitys) {
                    if (activity !is EyeProtectionCallback) {
                        continue
                    }
                    val callback = activity
                    if (z) callback.showEyeProtectionView(false) else callback.dismissEyeProtectionView(false)
                }
                if (z) EcTeaUtils.buttonClick("set_list", "eyemode", "success") else EcTeaUtils.buttonClick("set_list", "eyemode", "fail")
                // The choice is saved with apply, which writes in the background, so the next
                // initView starts the switch from this value.
                SpHelper.getSettingEditor(activity).putBoolean("eye_protection", z).apply()
            }
        })
        questionItem?.setOnClickListener(object : View.OnClickListener {
            var patchRedirect: ChangeQuickRedirect? = null
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 245).isSupported) return
                if (!AppStateUtils.isAppActive()) return
                EcTeaUtils.buttonClick("set_list", "question", "success")
                val params: MutableMap<String, Any> = HashMap()
                params["enter_from"] = "setting"
                EventReporter.reportEvent("enter_qa_page", params)
                WebPageLauncher.openQuestionPage(activity)
                PageEvent(activity, "test_common_question").send()
            }
        })
        // This row is looked up through requireView instead of a field, so it throws
        // IllegalStateException if initView runs before the fragment has a view.
        requireView().findViewById<View>(R.id.settings_supervise).setOnClickListener(object : View.OnClickListener {
            var patchRedirect: ChangeQuickRedirect? = null
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 246).isSupported) return
                if (!AppStateUtils.isAppActive()) return
                EcTeaUtils.buttonClick("set_list", "supervise", "success")
                val params: MutableMap<String, Any> = HashMap()
                params["enter_from"] = "setting"
                EventReporter.reportEvent("enter_supervise_page", params)
                WebPageLauncher.openSupervisePage(activity)
                PageEvent(activity, "supervise").send()
            }
        })
        // Unlike the other rows, a missing feedback view throws a NullPointerException here
        // instead of being skipped.
        feedbackItem!!.setOnClickListener(object : View.OnClickListener {
            var patchRedirect: ChangeQuickRedirect? = null
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 247).isSupported) return
                if (!AppStateUtils.isAppActive()) return
                EcTeaUtils.buttonClick("set_list", "feedback", "success")
                // The AppConfig2 flag chooses between the Flutter feedback route and the native
                // one.
                if (AppConfig2.isFeedbackFlutter()) {
                    Router.build(activity, "//flutter/feedback").open()
                } else Router.build(activity, "//mine/feedback").open()
            }
        })
        aboutItem?.setOnClickListener(object : View.OnClickListener {
            var patchRedirect: ChangeQuickRedirect? = null
            override fun onClick(view: View) {
                // The about row has no isAppActive guard, so it opens even when the other rows
                // would ignore the click.
                if (PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 248).isSupported) return
                Router.build(activity, "//mine/about").open()
            }
        })
        logoutButton?.setOnClickListener(object : View.OnClickListener {
            var patchRedirect: ChangeQuickRedirect? = null
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 249).isSupported) return
                logout2()
            }
        })
        clearCacheView?.setOnClickListener(object : View.OnClickListener {
            var patchRedirect: ChangeQuickRedirect? = null
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf(view), this, patchRedirect, false, 250).isSupported) return
                if (activity == null) return
                if (loadingDialog2 != null && loadingDialog2!!.isShowing) {
                    loadingDialog2!!.dismiss()
                }
                loadingDialog2 = LoadingDialog(activity!!, "缓存清理中", R.style.common_circle_loading_dialog)
                if (loadingDialog2 != null) {
                    // With outside touches disabled, the dialog stays up until the clearing result
                    // arrives.
                    loadingDialog2!!.setCanceledOnTouchOutside(false)
                }
                if (loadingDialog2 != null) {
                    loadingDialog2!!.show()
                }
                // The cache is cleared on the IO scheduler and the result is handled on the main
                // thread, so the dialog and label are only touched from the UI thread.
                Observable.create(ClearCacheSource)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<Any?> {
                            var patchRedirect: ChangeQuickRedirect? = null
                            override fun accept(result: Any?) {
                                // The emitted flag is only passed on to the patch proxy; any
                                // emission dismisses the dialog, resets the label and shows the
                                // toast.
                                handleResult(result as Boolean?)
                            }

                            fun handleResult(cleared: Boolean?) {
                                if (PatchProxy.proxy(arrayOf(cleared), this, patchRedirect, false, 252).isSupported) return
                                if (loadingDialog2 != null && loadingDialog2!!.isShowing) {
                                    loadingDialog2!!.dismiss()
                                }
                                if (cacheAmountView != null) {
                                    // The label is set to the fixed text "0.0B" rather than
                                    // measured again.
                                    cacheAmountView?.setText("0.0B")
                                }
                                ToastUtils.show(activity, "缓存已清除")
                            }
                        })
                // This event is sent right after subscribing, before clearing finishes, and its
                // amount is the last measured cacheSize, for example 0 if initData's measurement
                // has not yet returned.
                val params: MutableMap<String, Any> = HashMap()
                params["amount"] = cacheSize
                EventReporter.reportEvent("clear_cache", params)
            }
        })
    }

    private fun logout2() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 230).isSupported) return
        // Both logout callbacks hide this loading indicator, whether logout succeeds or fails.
        showLoading()
        ServiceManager.getService(IAccountDepend::class.java).logout(object : IAccountDepend.LogoutCallback {
            var patchRedirect: ChangeQuickRedirect? = null
            override fun onSuccess() {
                if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 253).isSupported) return
                // After a successful logout the tea preferences are wiped, then the stored profile
                // is reset to gender 0, grade "0" and an empty name and avatar.
                clearPreferences()
                ServiceManager.getService(IAccountDepend::class.java).saveGender(0)
                ServiceManager.getService(IAccountDepend::class.java).saveGrade("0")
                ServiceManager.getService(IAccountDepend::class.java).saveUserName("")
                ServiceManager.getService(IAccountDepend::class.java).saveUserAvatar("")
                hideLoading()
                EcTeaUtils.buttonClick("set_list", "logout", "success")
                // Nothing is finished if the fragment was detached before the callback arrived.
                activity?.finish()
            }

            override fun onFailure() {
                if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 254).isSupported) return
                // On failure the user sees a network error toast and the activity stays open.
                ToastUtils.show(context, R.string.common_net_error)
                hideLoading()
                EcTeaUtils.buttonClick("set_list", "logout", "fail")
            }
        })
    }

    private fun clearPreferences() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 231).isSupported) return
        // Uses the application context instead of the fragment's, so the preferences can still be
        // cleared when the callback arrives after the fragment has detached.
        SpHelper.getTeaEditor(BaseApplication.getApplication()).clear().apply()
    }

    override fun initData(bundle: Bundle?) {
        if (PatchProxy.proxy(arrayOf(bundle), this, patchRedirect, false, 232).isSupported) return
        Observable.create(object : ObservableOnSubscribe<String?> {
            var patchRedirect: ChangeQuickRedirect? = null
            @Throws(Exception::class)
            override fun subscribe(emitter: ObservableEmitter<String?>) {
                if (PatchProxy.proxy(arrayOf(emitter), this, patchRedirect, false, 240).isSupported) return
                // The raw byte count is kept in cacheSize for the clear-cache event, while only
                // the formatted text is emitted.
                cacheSize = CacheUtils.getCacheSize()
                emitter.onNext(FileCopier.formatSize(cacheSize))
                emitter.onComplete()
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Any?> {
            var patchRedirect: ChangeQuickRedirect? = null
            override fun accept(size: Any?) {
                showSize(size as String?)
            }

            fun showSize(s: String?) {
                if (PatchProxy.proxy(arrayOf(s), this, patchRedirect, false, 241).isSupported) return
                // Requires onCreateView to have filled cacheAmountView; if the field is null this
                // throws a NullPointerException on the main thread.
                cacheAmountView!!.text = s
            }
        })
    }

    /**
     * Nothing runs after initialisation.
     */
    override fun afterInit() {}

    override fun onDestroyView() {
        // Unless patched, this only hands off to the base class.
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 238).isSupported) return
        super.onDestroyView()
    }

    companion object {
        // Hot-patch redirect hook; a non-null value lets a patch replace method bodies.
        var patchRedirect: ChangeQuickRedirect? = null
        private val TAG = SettingFragment::class.java.simpleName
    }
}
