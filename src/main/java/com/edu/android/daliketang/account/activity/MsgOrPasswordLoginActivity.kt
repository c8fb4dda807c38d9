/*
 * Hosts a phone login screen with two fragments, SMS code login and password login, each in its
 * own container; both are added once and then shown one at a time. switchLoginMode flips between
 * them: it blocks re-entry with isAnimating, picks the direction from isPasswordMode, logs a
 * page-enter event and passes the typed phone number to the incoming fragment.
 * slideInPasswordLogin or slideInMsgLogin then animates both containers and clears isAnimating
 * when the animation ends. onResume and finish read the login state from IAccountDepend, and once
 * the user is logged in, finish opens any pending route named by the to_page extra. Most methods
 * and listeners first call PatchProxy.proxy and return early when it reports isSupported.
 */
package com.edu.android.daliketang.account.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.annotation.RouteUri
import com.edu.android.animation.KeyboardUtils
import com.edu.android.common.module.depend.IAccountDepend
import com.edu.android.common.network2.ClassRoomInterceptor
import com.edu.android.common.utils.EcTeaUtils
import com.edu.android.common.utils.ResourceUtils
import com.edu.android.common.utils.ToastUtils
import com.edu.android.common.utils.setVisibilityInVisible
import com.edu.android.common.utils.setVisibilityVisible
import com.edu.android.daliketang.account.R
import com.edu.android.widget.ElasticOutInterpolator
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@RouteUri
class MsgOrPasswordLoginActivity : AccountBaseActivity() {
    /**
     * Outer view that holds both fragment containers; tapping it hides the keyboard, and it is
     * disabled while a slide animation runs.
     */
    private var fragmentContainer: View? = null
    private var msgFragmentContainer: View? = null
    private var passwordFragmentContainer: View? = null
    /**
     * Set at the start of a switch and cleared only by the animation's end or cancel callbacks, so
     * taps during the 420 ms slide are ignored.
     */
    private var isAnimating = false
    /**
     * Holds the most recently started slide animator.
     */
    private var animator: ValueAnimator? = null
    private var msgLoginFragment: MsgLoginFragment = MsgLoginFragment()
    private var passwordLoginFragment: PasswordLoginFragment =
        PasswordLoginFragment()
    /**
     * Despite its name, true while the SMS code page is showing, which makes the next switch slide
     * in password login; it starts true to match setLayout showing the message container first.
     */
    private var isPasswordMode: Boolean = true
    /**
     * Taken from the enter_from intent extra, or empty when the extra is absent, and sent with
     * every page-enter event.
     */
    private var enterFrom: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 2350).isSupported) {
            return
        }
        this.isSlideable = false
        super.onCreate(savedInstanceState)
        superOverridePendingTransition(
            R.anim.account_slide_in_from_bottom,
            R.anim.account_half_fade_out
        )
        // A missing intent or extra both fall back to the empty string, so enterFrom is never
        // null.
        enterFrom = intent?.getStringExtra("enter_from") ?: ""
        EcTeaUtils.enterPage("code_login_page",enterFrom)
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2351).isSupported) {
            return
        }
        super.onResume()
        // If the user is already logged in when the screen comes back to the foreground, it closes
        // at once, and finish then handles any pending route.
        val accountDepend = ServiceManager.getService(IAccountDepend::class.java)
        if (accountDepend.isLogin) {
            finish()
        }
    }

    override fun setLayout() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2352).isSupported) {
            return
        }
        setContentView(R.layout.account_msg_or_password_login_activity)
        fragmentContainer = findViewById(R.id.fragment_container)
        msgFragmentContainer = findViewById(R.id.account_msg_fragment_container)
        passwordFragmentContainer = findViewById(R.id.account_password_fragment_container)
        // The password fragment gets an empty Bundle as its arguments, while the message fragment
        // gets none.
        val passwordPageArgument = Bundle()
        passwordLoginFragment.arguments = passwordPageArgument
        // Both fragments are added in one transaction, each tagged so it can be found by name, and
        // both stay attached; switching only changes container visibility and transforms.
        val tr = supportFragmentManager.beginTransaction()
        tr.add(
            R.id.account_msg_fragment_container,
            msgLoginFragment,
            "msg_login_fragment"
        )
        tr.add(
            R.id.account_password_fragment_container,
            passwordLoginFragment,
            "password_login_fragment"
        )
        tr.commit()

        // The initial visibility matches isPasswordMode = true, with the SMS code page showing and
        // the password page hidden.
        msgFragmentContainer?.visibility = View.VISIBLE
        passwordFragmentContainer?.visibility = View.INVISIBLE
        // Tapping outside the input fields dismisses the soft keyboard
        fragmentContainer?.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 2370).isSupported) {
                return@setOnClickListener
            }
            KeyboardUtils.hideKeyboard(this)
        }
    }

    // Toggles between SMS code login and password login, carrying the entered phone number over
    fun switchLoginMode(phoneNumber: String?) {
        if (PatchProxy.proxy(arrayOf(phoneNumber), this, changeQuickRedirect, false, 2353).isSupported) {
            return
        }
        // A second call made while a slide is still running is dropped, along with its phone
        // number.
        if (isAnimating) return
        isAnimating = true
        if (isPasswordMode) {
            slideInPasswordLogin()
            EcTeaUtils.enterPage("password_login_page",enterFrom)
            // The phone number goes to the incoming fragment; the password page receives it
            // through applyPhoneNumber and the code page through formatPhoneInput.
            passwordLoginFragment.applyPhoneNumber(phoneNumber)
            isPasswordMode = false
        } else {
            slideInMsgLogin()
            EcTeaUtils.enterPage("code_login_page",enterFrom)
            msgLoginFragment.formatPhoneInput(phoneNumber)
            isPasswordMode = true
        }
    }

    private fun slideInPasswordLogin() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2354).isSupported) {
            return
        }
        fragmentContainer?.isEnabled = false
        // The message container's width sets the slide distance for both pages, since each moves
        // one full width.
        val width = msgFragmentContainer?.width ?: 0
        if (width == 0) return
        // The animator is built and started in a runnable posted to the container, so it runs on a
        // later pass of the UI thread's message loop instead of inside the caller.
        fragmentContainer?.post {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2360).isSupported) {
                return@post
            }
            animator = ValueAnimator.ofFloat(0f, 1f)?.apply {
                addUpdateListener { animation ->
                    if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 2361).isSupported) {
                        return@addUpdateListener
                    }
                    // Example with width 1000 at progress 0.5: the message page sits at
                    // translationX -500 with scale 0.9, and the password page comes in at
                    // translationX 500 with scale 0.9. At progress 1 the message page is fully off
                    // to the left and the password page is at 0 and full size.
                    val progress = animation.animatedValue as Float
                    msgFragmentContainer?.translationX = -width * progress
                    msgFragmentContainer?.scaleX = 1f - progress * 0.2f
                    msgFragmentContainer?.scaleY = 1f - progress * 0.2f

                    passwordFragmentContainer?.translationX = width * (1f - progress)
                    passwordFragmentContainer?.scaleX = 0.8f + 0.2f * progress
                    passwordFragmentContainer?.scaleY = 0.8f + 0.2f * progress
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 2362).isSupported) {
                            return
                        }
                        super.onAnimationStart(animation)
                        // Both pages are made visible for the length of the slide so the outgoing
                        // and incoming pages show together.
                        msgFragmentContainer?.setVisibilityVisible()
                        passwordFragmentContainer?.setVisibilityVisible()
                    }

                    // Android calls onAnimationEnd after onAnimationCancel on a cancel, so this
                    // sets the same final state that onAnimationEnd sets again.
                    override fun onAnimationCancel(animation: Animator) {
                        if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 2363).isSupported) {
                            return
                        }
                        super.onAnimationCancel(animation)
                        msgFragmentContainer?.setVisibilityInVisible()
                        msgFragmentContainer?.scaleX = 1f
                        msgFragmentContainer?.scaleY = 1f
                        msgFragmentContainer?.translationX = 0f
                        passwordFragmentContainer?.setVisibilityVisible()
                        passwordFragmentContainer?.scaleX = 1f
                        passwordFragmentContainer?.scaleY = 1f
                        passwordFragmentContainer?.translationX = 0f
                        fragmentContainer?.isEnabled = true
                        isAnimating = false
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 2364).isSupported) {
                            return
                        }
                        super.onAnimationEnd(animation)
                        // Final state: the message page is hidden, the password page is visible,
                        // all transforms are reset to identity, and the container takes taps
                        // again.
                        msgFragmentContainer?.setVisibilityInVisible()
                        msgFragmentContainer?.scaleX = 1f
                        msgFragmentContainer?.scaleY = 1f
                        msgFragmentContainer?.translationX = 0f
                        passwordFragmentContainer?.setVisibilityVisible()
                        passwordFragmentContainer?.scaleX = 1f
                        passwordFragmentContainer?.scaleY = 1f
                        passwordFragmentContainer?.translationX = 0f
                        fragmentContainer?.isEnabled = true
                        isAnimating = false
                    }
                })
                // An elastic-out curve over 420 ms drives progress from 0 to 1, with 2.95f passed
                // as the interpolator's parameter.
                interpolator = ElasticOutInterpolator(2.95f)
                duration = 420
                start()
            }
        }

    }

    /**
     * Mirror of slideInPasswordLogin: the same 0-to-1 progress moves the message page back in from
     * the left while the password page slides out to the right and shrinks.
     */
    private fun slideInMsgLogin() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2355).isSupported) {
            return
        }
        fragmentContainer?.isEnabled = false
        val width = msgFragmentContainer?.width ?: 0
        if (width == 0) return
        fragmentContainer?.post {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2365).isSupported) {
                return@post
            }
            animator = ValueAnimator.ofFloat(0f, 1f)?.apply {
                addUpdateListener { animator ->
                    if (PatchProxy.proxy(arrayOf(animator), this, changeQuickRedirect, false, 2366).isSupported) {
                        return@addUpdateListener
                    }
                    val progress = animator.animatedValue as Float
                    // Example with width 1000 at progress 0.25: the message page is at
                    // translationX -750 with scale 0.85, and the password page is at translationX
                    // 250 with scale 0.95.
                    msgFragmentContainer?.translationX = -width * (1f - progress)
                    msgFragmentContainer?.scaleX = 0.8f + 0.2f * progress
                    msgFragmentContainer?.scaleY = 0.8f + 0.2f * progress

                    passwordFragmentContainer?.translationX = width * progress
                    passwordFragmentContainer?.scaleX = 1f - progress * 0.2f
                    passwordFragmentContainer?.scaleY = 1f - progress * 0.2f
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 2367).isSupported) {
                            return
                        }
                        super.onAnimationStart(animation)
                        msgFragmentContainer?.setVisibilityVisible()
                        passwordFragmentContainer?.setVisibilityVisible()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 2368).isSupported) {
                            return
                        }
                        super.onAnimationCancel(animation)
                        msgFragmentContainer?.setVisibilityVisible()
                        msgFragmentContainer?.scaleX = 1f
                        msgFragmentContainer?.scaleY = 1f
                        msgFragmentContainer?.translationX = 0f
                        passwordFragmentContainer?.setVisibilityInVisible()
                        passwordFragmentContainer?.scaleX = 1f
                        passwordFragmentContainer?.scaleY = 1f
                        passwordFragmentContainer?.translationX = 0f
                        fragmentContainer?.isEnabled = true
                        isAnimating = false
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 2369).isSupported) {
                            return
                        }
                        super.onAnimationEnd(animation)
                        // Final state: the message page is visible, the password page is hidden,
                        // transforms are reset, and isAnimating is cleared so the next switch is
                        // accepted.
                        msgFragmentContainer?.setVisibilityVisible()
                        msgFragmentContainer?.scaleX = 1f
                        msgFragmentContainer?.scaleY = 1f
                        msgFragmentContainer?.translationX = 0f
                        passwordFragmentContainer?.setVisibilityInVisible()
                        passwordFragmentContainer?.scaleX = 1f
                        passwordFragmentContainer?.scaleY = 1f
                        passwordFragmentContainer?.translationX = 0f
                        fragmentContainer?.isEnabled = true
                        isAnimating = false
                    }
                })
                interpolator = ElasticOutInterpolator(2.95f)
                duration = 420
                start()
            }
        }

    }

    override fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2356).isSupported) {
            return
        }
        // The title and right button are blanked, hidden and disabled, leaving only the back
        // button.
        setCTitle("")
        mRightBtn.text = ""
        setRightBtnVisibility(false)
        setRightBtnEnable(false)
        val dismissDrawable =
            ResourceUtils.getDrawable(this, R.drawable.common_title_dismiss)
        // setCompoundDrawables uses the drawable's own bounds, so the dismiss icon is given a 20
        // by 20 size from dpToPx before it replaces the back button's left drawable.
        dismissDrawable?.setBounds(
            0,
            0,
            ToastUtils.dpToPx(this, 20f).toInt(),
            ToastUtils.dpToPx(this, 20f).toInt()
        )
        mBackBtn.setCompoundDrawables(dismissDrawable, null, null, null)
    }

    override fun finish() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2357).isSupported) {
            return
        }
        // The close uses no enter animation for the screen below and push_bottom_out for this one,
        // following the bottom slide-in used in onCreate.
        super.finish()
        superOverridePendingTransition(0, R.anim.push_bottom_out)
        val accountDepend = ServiceManager.getService(IAccountDepend::class.java)
        // When the user is not logged in, closing the screen ends here and any pending route is
        // left in place.
        if (!accountDepend.isLogin) return
        // After a successful login, open the route that was waiting for it
        intent?.run {
            // A null or empty to_page extra skips the lookup.
            getStringExtra("to_page")?.takeIf { TextUtils.isEmpty(it).not() }?.let {
                val jumb = ClassRoomInterceptor.getInstance().getPendingRoute(it)
                if (jumb != null) {
                    // The pending route is removed before it is opened, so it is used only once
                    // even if finish runs again.
                    ClassRoomInterceptor.getInstance().removePendingRoute(it)
                    RouteOpener.openRoute(this@MsgOrPasswordLoginActivity, jumb)
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?): Boolean {
        // Returns false and does no data loading of its own.
        return false
    }

    override fun initSkin() {}

    companion object {
        /**
         * Static holder passed as the redirect argument to every PatchProxy.proxy call in this
         * class.
         */
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
