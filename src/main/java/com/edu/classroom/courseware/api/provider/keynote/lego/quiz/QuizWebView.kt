/*
 * A touch-enabled Lego web view that drives a quiz page through a KeynotePageController and
 * reports page events to a QuizStateListener. initPresenter must run first, because it creates the
 * controller and attaches this view. Until then, readiness reads false. A page jump sends the
 * index through the controller and reloads the page if it is still not ready three seconds later.
 * It then notifies the listener through scheduleTimeout. Pending delayed checks are held in a
 * CompositeDisposable, which resetIndexes and destroy clear.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import android.content.Context
import android.util.AttributeSet
import com.bytedance.common.utility.Logger
import com.edu.classroom.courseware.api.provider.keynote.lego.BaseLegoWebView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class QuizWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseLegoWebView(context, attrs) {

    init {
        canTouch = true
    }

    /**
     * Null until initPresenter runs; every use goes through ?. so earlier calls do nothing.
     */
    private var presenter: AbstractQuizPresenter ? =null

    fun initPresenter(isFinal: Boolean) {
        presenter =KeynotePageController()
        presenter?.attachWebView(this)
    }


    var quizListener: QuizStateListener? = null
    private var disposables = CompositeDisposable()

    /**
     * 页面是否已就绪
     */
    override fun buildUserAgent(): Boolean {
        // Reports page readiness, and false when no presenter exists.
        return presenter?.isPageReady()?:false
    }

    override fun showIndex(index: Int, clearState: Boolean) {
        super.showIndex(index, clearState)
        Logger.d("LegoQuizWebView", "swipeToIndex index:$index")
        presenter?.showIndex(index,clearState)
        val start = System.currentTimeMillis()
        // Checked right after the jump is sent; only a page that is not ready at that point gets
        // the delayed recheck.
        if (!buildUserAgent()) {
            // 3s 后仍未就绪则重新加载
            Single.just(1).delay(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Rechecked on the main thread, so a page that became ready within the 3
                    // seconds is not reloaded; errors are ignored.
                    if (!buildUserAgent()) {
                        reload()
                    }
                }, Consumer { _: Throwable? -> })
                .also { disposables.add(it) }
        }
        scheduleTimeout(10) {
            Logger.d(
                "LegoQuizWebView",
                "swipeToIndex index:$index interval=${(System.currentTimeMillis() - start)}"
            )
            // The listener learns the new index after the scheduled delay, not when the swipe
            // reports back; the log above shows the measured interval.
            quizListener?.onPageIndex(index)
        }
    }

    override fun onLegoSwipeStatus(index: Int, status: String) {
        super.onLegoSwipeStatus(index, status)
        // The listener receives every status, after the base class has handled it.
        quizListener?.onPageStatus(index, status)
    }

    override fun destroy() {
        super.destroy()
        // Runs after the base destroy and disposes any pending reload check, so it will not fire
        // on a destroyed view.
        resetIndexes()
    }

    override fun resetIndexes() {
        super.resetIndexes()
        // Disposing cancels any delayed readiness check that has not yet fired.
        disposables.clear()
        disposables = CompositeDisposable()
    }
}
