/*
 * Hosts the courseware keynote screen. After attaching, it gets its dependencies injected from a
 * host found through HostFinder. While its view exists, it is the listener that
 * ToastListenerHolder forwards toast text to. Loading, error and retry all work on two views from
 * the layout: the keynote view and a CommonLoadingView drawn over it. Loading hides the keynote
 * and shows the spinner, an error swaps the spinner for a message with a retry action, and retry
 * restarts the view model and reloads the current page.
 */
package com.edu.classroom.courseware.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import com.edu.android.daliketang.R
import com.edu.classroom.base.ui.UiConfig
import com.edu.classroom.base.ui.fragment2.HostFinder
import com.edu.classroom.base.ui.widget.CommonLoadingView
import com.edu.classroom.courseware.api.events.ToastListener
import com.edu.classroom.courseware.api.events.ToastListenerHolder
import com.edu.classroom.courseware.api.provider.keynote.KeynoteView
import com.edu.classroom.courseware.ui.inject.CourseWareFragmentInjector
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CourseWareFragment : BaseCourseWareFragment(), ToastListener {

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Every method in this class opens with this guard, each with its own number. If
        // PatchProxy reports the call as supported, it has been handled there and nothing below
        // runs.
        if (PatchProxy.proxy(
                arrayOf(
                    view,
                    bundle
                ), this, redirect, false, 7304
            ).isSupported
        ) {
            return
        }
        super.onViewCreated(view, bundle)
        // Registered after super, once the view exists, and cleared again in onDestroyView.
        // Between the two, this fragment receives the showToast calls routed through the holder.
        ToastListenerHolder.setListener(this)
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, redirect, false, 7305).isSupported) {
            return
        }
        super.onDestroyView()
        ToastListenerHolder.clearListener()
    }

    override fun onAttach(context: Context) {
        if (PatchProxy.proxy(
                arrayOf<Any>(context),
                this,
                redirect,
                false,
                7306
            ).isSupported
        ) {
            return
        }
        super.onAttach(context)
        // Injection runs on attach, before the view is created, so whatever the injector sets is
        // in place by onViewCreated and the later load calls.
        HostFinder.findHost(CourseWareFragmentInjector::class.java, this).inject(this)
    }

    override fun getLayoutRes(): Int = R.layout.course_ware_fragment

    override fun getKeynoteView(): KeynoteView? {
        val result = PatchProxy.proxy(arrayOf(), this, redirect, false, 7307)
        if (result.isSupported) {
            return result.result as KeynoteView?
        }
        // Looked up by id on each call. It is null before the view is created or after it is
        // destroyed, which is why every caller uses a safe call.
        return view?.findViewById<KeynoteView>(R.id.keynoteView)
    }

    /**
     * While loading, the keynote is made INVISIBLE so it keeps its layout space. When loading
     * ends, the loading view is set to GONE and the keynote is made VISIBLE again.
     */
    override fun setLoading(isLoading: Boolean) {
        if (PatchProxy.proxy(
                arrayOf(isLoading),
                this,
                redirect,
                false,
                7308
            ).isSupported
        ) {
            return
        }
        super.setLoading(isLoading)
        if (isLoading) {
            getKeynoteView()?.visibility = View.INVISIBLE
            view?.findViewById<CommonLoadingView>(R.id.keynoteLoadingView)?.apply {
                visibility = View.VISIBLE
            }
            view?.findViewById<CommonLoadingView>(R.id.keynoteLoadingView)?.showLoading(null)
        } else {
            getKeynoteView()?.visibility = View.VISIBLE
            view?.findViewById<CommonLoadingView>(R.id.keynoteLoadingView)?.apply {
                visibility = View.GONE
            }
            view?.findViewById<CommonLoadingView>(R.id.keynoteLoadingView)?.hide()
        }
    }

    /**
     * Restarts the courseware manager through the view model. Only if a page is already known does
     * it show the loading state, clear what the keynote view showed and display that page; with a
     * null page only the restart happens.
     */
    private fun loadKeynote() {
        if (PatchProxy.proxy(arrayOf(), this, redirect, false, 7309).isSupported) {
            return
        }
        viewModel.reset()
        viewModel.keynotePage.value?.let { page ->
            setLoading(true)
            view?.findViewById<KeynoteView>(R.id.keynoteView)?.clearPage()
            view?.findViewById<KeynoteView>(R.id.keynoteView)?.showKeynote(page)
        }
    }

    override fun onKeynoteError(code: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(code),
                this,
                redirect,
                false,
                7310
            ).isSupported
        ) {
            return
        }
        // Same layout as the loading state, with the keynote kept INVISIBLE so its space stays
        // reserved, but the loading view then shows an error instead of the spinner.
        getKeynoteView()?.visibility = View.INVISIBLE
        view?.findViewById<CommonLoadingView>(R.id.keynoteLoadingView)?.apply {
            visibility = View.VISIBLE
        }
        // The callback's run goes through the companion retry, so tapping retry on the error view
        // leads to loadKeynote, which resets the manager and reloads the current page.
        val loadingContent =
            CommonLoadingView.LoadingContent("课件加载失败，请重试", null, null, object : CommonLoadingView.LoadingCallback {
                override fun run() {
                    if (PatchProxy.proxy(arrayOf(), this, redirect, false, 7315).isSupported) {
                        return
                    }
                    retry(this@CourseWareFragment)
                }
            })
        view?.findViewById<CommonLoadingView>(R.id.keynoteLoadingView)
            ?.showError(loadingContent)
    }

    override fun showToast(tips: String) {
        if (PatchProxy.proxy(
                arrayOf<Any>(tips),
                this,
                redirect,
                false,
                7311
            ).isSupported
        ) {
            return
        }
        // Shows nothing when the fragment is detached and has no context.
        context?.also { context ->
            UiConfig.instance.toast.showToastText(context, tips)
        }
    }

    companion object {

        /**
         * Shared by every PatchProxy guard in this class, including the one in the static retry.
         */
        @JvmField
        var redirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun retry(fragment: CourseWareFragment) {
            // Passes null as the target and true, unlike the instance methods above, because retry
            // is a static member with no receiver.
            if (PatchProxy.proxy(
                    arrayOf<Any>(fragment),
                    null,
                    redirect,
                    true,
                    7312
                ).isSupported
            ) {
                return
            }
            fragment.loadKeynote()
        }
    }
}
