/*
 * Turns group authorization updates into toasts telling the current user they gained or lost board
 * or courseware authorization. observeGroupAuth subscribes to the source, finds the current user's
 * entry, reduces it to one authorization type and passes it to dispatchAuthType. That method
 * compares the new type with the last one kept in authType and picks toasts by the transition. A
 * direct switch between board and courseware shows the loss at once and queues the gain on the
 * main-thread handler, and pendingToast holds that queued runnable so any later toast cancels it.
 */
package com.edu.classroom.teach

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.edu.android.daliketang.R
import com.edu.classroom.auth.api.GroupAuthSource
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.rx.subscribe
import com.edu.classroom.base.ui.UiConfig
import edu.drariza.authorize.AuthStatus
import edu.drariza.authorize.UserAuth
import io.reactivex.disposables.CompositeDisposable

class ClassroomAuthController(private val authManager: GroupAuthSource) {

    private val disposables = CompositeDisposable()
    /**
     * Starts as unknown, so the first board or courseware result shows a gained toast, and a first
     * unknown result shows nothing.
     */
    private var authType = edu.drariza.authorize.AuthType.AuthTypeUnknown
    /**
     * Bound to the main looper, so the delayed toasts run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var pendingToast: Runnable? = null

    private val context: Context
        get() = ClassroomConfig.instance.context

    /**
     * Re-read on every access, so lookups always use the user id currently in the account info.
     */
    private val configKey
        get() = ClassroomConfig.instance
                .accountInfo
                .userId
                .invoke()

    fun observeGroupAuth() {
        authManager.observeGroupAuth()
                .subscribe(disposables) {
                    // A missing user map or no entry for this user counts as unknown, which reads
                    // as losing any authorization held before.
                    val type = it.UserAuthMap?.get(configKey)?.let(::resolveAuthType) ?: edu.drariza.authorize.AuthType.AuthTypeUnknown
                    dispatchAuthType(type)
                }
    }

    // Courseware authorization takes precedence over board authorization
    private fun resolveAuthType(auth: UserAuth): edu.drariza.authorize.AuthType {
        return when {
            // Only AuthStatusFullAuth counts: a courseware entry with any other status, or none at
            // all, falls through to the board check and then to unknown.
            auth.AuthMap?.get(edu.drariza.authorize.AuthType.AuthTypeCourseware.value)?.auth_status?.value == AuthStatus.AuthStatusFullAuth.value -> edu.drariza.authorize.AuthType.AuthTypeCourseware
            auth.AuthMap?.get(edu.drariza.authorize.AuthType.AuthTypeBoard.value)?.auth_status?.value == AuthStatus.AuthStatusFullAuth.value -> edu.drariza.authorize.AuthType.AuthTypeBoard
            else -> edu.drariza.authorize.AuthType.AuthTypeUnknown
        }
    }

    private fun dispatchAuthType(newType: edu.drariza.authorize.AuthType) {
        // Repeated emissions of the same type show no toast and leave state unchanged.
        if (authType == newType) {
            return
        }

        when {
            authType == edu.drariza.authorize.AuthType.AuthTypeUnknown && newType == edu.drariza.authorize.AuthType.AuthTypeBoard -> {
                showBoardAuthToast(true)
            }
            authType == edu.drariza.authorize.AuthType.AuthTypeUnknown && newType == edu.drariza.authorize.AuthType.AuthTypeCourseware -> {
                showCoursewareAuthToast(true)
            }
            authType == edu.drariza.authorize.AuthType.AuthTypeBoard && newType == edu.drariza.authorize.AuthType.AuthTypeUnknown -> {
                showBoardAuthToast(false)
            }
            authType == edu.drariza.authorize.AuthType.AuthTypeBoard && newType == edu.drariza.authorize.AuthType.AuthTypeCourseware -> {
                showBoardAuthToast(false)
                // show the gained authorization after the lost one
                val runnable = object : Runnable {
                    override fun run() {
                        showCoursewareAuthToast(true)
                    }
                }
                // Queued 300 ms later so the gained toast does not replace the lost one at once.
                handler.postDelayed(runnable, 300)
                // Kept so that any toast shown before the 300 ms pass removes this runnable and
                // the older gain message never appears.
                pendingToast = runnable
            }
            authType == edu.drariza.authorize.AuthType.AuthTypeCourseware && newType == edu.drariza.authorize.AuthType.AuthTypeUnknown -> {
                showCoursewareAuthToast(false)
            }
            authType == edu.drariza.authorize.AuthType.AuthTypeCourseware && newType == edu.drariza.authorize.AuthType.AuthTypeBoard -> {
                showCoursewareAuthToast(false)
                // show the gained authorization after the lost one
                val runnable = object : Runnable {
                    override fun run() {
                        showBoardAuthToast(true)
                    }
                }
                handler.postDelayed(runnable, 300)
                pendingToast = runnable
            }
        }
        // Updated only after the toasts so the transition checks above compare against the
        // previous type.
        authType = newType
    }

    private fun showCoursewareAuthToast(hasAuth: Boolean) {
        // When the queued runnable itself calls this, removing it is a no-op and pendingToast is
        // simply reset.
        cancelPendingToast()
        UiConfig.get().toast.showToastResId(context, if (hasAuth) R.string.get_interactive_auth else R.string.lose_interactive_auth)
    }

    private fun showBoardAuthToast(hasAuth: Boolean) {
        cancelPendingToast()
        UiConfig.get().toast.showToastResId(context, if (hasAuth) R.string.board_auth_on else R.string.board_auth_off)
    }

    private fun cancelPendingToast() {
        pendingToast?.let(handler::removeCallbacks)
        pendingToast = null
    }

    fun dispose() {
        // clear, unlike dispose, leaves the container usable, so observeGroupAuth can subscribe
        // again afterwards.
        disposables.clear()
    }
}
