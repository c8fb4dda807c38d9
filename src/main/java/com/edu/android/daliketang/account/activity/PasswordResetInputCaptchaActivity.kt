/*
 * Hosts the captcha-entry step of password reset. It adds a PasswordResetInputCaptchaFragment
 * carrying the intent's "phoneNum" extra under the "login_fragment" tag, unless a fragment with
 * that tag is already present. A companion flag, shouldFinish, is cleared in onCreate and checked
 * in onResume, so calling setShouldFinish(true) closes the screen the next time it resumes.
 * initView blanks the title and right button. After closing, finish sends a logged-in user on to
 * any pending route stored for the "to_page" extra.
 */
package com.edu.android.daliketang.account.activity

import android.os.Bundle
import android.text.TextUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.annotation.RouteUri
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.network2.ClassRoomInterceptor
import com.edu.android.daliketang.account.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@RouteUri
class PasswordResetInputCaptchaActivity : AccountBaseActivity(){

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun setShouldFinish(shouldFinish: Boolean) {
            // The Boolean is handed to PatchProxy as a byte: 1 for true and 0 for false.
            if (PatchProxy.proxy(arrayOf<Any?>(if (shouldFinish) 1.toByte() else 0.toByte()), this,
                            changeQuickRedirect, false, 2587).isSupported) {
                return
            }
            PasswordResetInputCaptchaActivity.shouldFinish = shouldFinish
        }

        /**
         * The flag lives in the companion, so every instance shares one value and it outlasts any
         * single activity.
         */
        private var shouldFinish = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this,
                        changeQuickRedirect, false, 2579).isSupported) {
            return
        }
        setSlideable(false)
        // The flag is reset before super.onCreate, so a true left over from an earlier instance
        // does not close this one on its first resume.
        shouldFinish = false
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this,
                        changeQuickRedirect, false, 2580).isSupported) {
            return
        }
        super.onResume()
        // Example: calling setShouldFinish(true) while this screen is in the back stack makes it
        // finish as soon as it returns to the foreground.
        if(shouldFinish) {
            finish()
        }
    }


    private var fragment = PasswordResetInputCaptchaFragment()


    override fun setLayout() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false,
                        2581).isSupported) {
            return
        }
        setContentView(R.layout.account_password_change_input_captcha_activity)
        val bundle = Bundle()
        bundle.putString("phoneNum", intent.getStringExtra("phoneNum"))
        fragment.arguments = bundle
        // Adding is skipped when a restored fragment with this tag already exists, which prevents
        // a duplicate after recreation.
        if (supportFragmentManager.findFragmentByTag("login_fragment") == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.account_fragment_container, fragment,
                "login_fragment")
            transaction.commit()
        }
    }

    override fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false,
                        2582).isSupported) {
            return
        }
        setCTitle("")
        mRightBtn.setText("")
        setRightBtnVisibility(false)
        setRightBtnEnable(false)
    }

    override fun initData(savedInstanceState: Bundle?): Boolean {
        return false
    }

    override fun finish() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false,
                        2583).isSupported) {
            return
        }
        // The activity finishes first. Only a logged-in user with a non-empty "to_page" that maps
        // to a pending route is redirected, and that entry is removed before it is opened.
        super.finish()
        val accountDepend = ServiceManager.getService(IAccountDepend::class.java) as IAccountDepend
        if (!accountDepend.isLogin) {
            return
        }
        if (intent != null) {
            val toPage = intent.getStringExtra("to_page")
            if (!TextUtils.isEmpty(toPage)) {
                val route = ClassRoomInterceptor.getInstance()
                        .getPendingRoute(toPage)
                if (route != null) {
                    ClassRoomInterceptor.getInstance()
                            .removePendingRoute(toPage)
                    RouteOpener.openRoute(this, route)
                }
            }
        }
    }

    override fun initSkin() {}

}
