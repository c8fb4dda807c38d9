/*
 * Turns "fsm" bus messages into a replayed stream of decoded pages and a quiz flag. Each message
 * launches a main-scope coroutine that first joins the previous message's job, sets the flag, then
 * decodes the page bytes and emits any result, so pages publish in arrival order.
 */
package com.edu.classroom.page

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.page.api.PageDataProvider
import com.edu.classroom.page.decode.PageDataDecoder
import edu.drariza.common.Fsm
import edu.drariza.common.FsmField
import edu.drariza.page.PageData
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@ClassroomScope
class PageDataRepository @Inject constructor(
    messageDispatcher: MessageBus,
    pageDataDecoder: PageDataDecoder
) : PageDataProvider, CoroutineScope by MainScope() {

    /**
     * Updated before the page decodes, so getPageReady can reflect a message whose page is not yet
     * emitted.
     */
    private var quizOn: Boolean = false

    /**
     * The last fsm message's handling; the next waits for it, so pages publish in arrival order.
     */
    private var lastFsmJob: Job? = null

    private val pageDataPublisher: BehaviorSubject<PageData> by lazy {
        BehaviorSubject.create<PageData>()
    }

    init {
        messageDispatcher.subscribe("fsm", object : MessageObserver<Fsm> {
            override fun onMessage(data: Fsm?) {
                // Null messages are dropped without replacing lastFsmJob.
                data ?: return
                val previous = lastFsmJob
                lastFsmJob = launch {
                    previous?.join()
                    quizOn = data.quiz.status == FsmField.FieldStatus.QuizOn
                    // A failed decode returns null, so nothing is emitted but quizOn has already
                    // changed.
                    pageDataDecoder.decodePageData(data.page.data)?.let {
                        pageDataPublisher.onNext(it)
                    }
                }
            }
        })
    }

    override fun getPageData(): Observable<PageData> {
        return pageDataPublisher.hide()
    }

    override fun getPageReady(): Boolean {
        return quizOn
    }
}
