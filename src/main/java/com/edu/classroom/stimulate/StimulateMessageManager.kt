/*
 * Routes stimulate entities from two sources to registered callbacks: bus messages on the
 * "stimulate_to_one" channel, and network responses that carry a stimulate_content field. Both
 * sources call dispatch, which pushes into a PublishProcessor. Entities are taken off on a
 * single-thread scheduler and then delivered on the Android main thread to every registered pair
 * whose filter passes. The wiring happens once, on the first clear call, guarded by initialized; a
 * PublishProcessor drops items that arrive with no subscriber, so entities dispatched before then
 * are lost.
 */
package com.edu.classroom.stimulate

import com.bytedance.common.utility.Logger
import com.bytedance.retrofit2.v
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.ResponseInterceptor
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import com.edu.classroom.stimulate.common.StimulateChannel
import com.edu.classroom.stimulate.common.entity.StimulateEntity
import com.edu.classroom.stimulate.common.entity.toEntity
import edu.drariza.stimulate.StimulateMessageToOne
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class StimulateMessageManager @Inject constructor() : StimulateChannel, CoroutineScope {

    @Inject
    lateinit var messageDispatcher: MessageBus

    private lateinit var stimulateMessageObserver: MessageObserver<StimulateMessageToOne>
    private var initialized = false

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext
    private val coroutineScope: CoroutineScope = MainScope()
    private val entityProcessor = PublishProcessor.create<StimulateEntity>()

    private val observerPairs: MutableList<Pair<(StimulateEntity) -> Boolean, (StimulateEntity) -> Unit>> = mutableListOf()

    /**
     * Runs the one-time setup; later calls do nothing, so the processor subscription, bus observer
     * and interceptor are each added only once.
     */
    override fun clear() {
        if (!initialized) {
            subscribeEntities()
            registerMessageObserver()
            hookResponseInterceptor()
            initialized = true
        }
    }

    private fun subscribeEntities() {
        entityProcessor.subscribeOn(Schedulers.single())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.single())
                .subscribe(
                        Consumer {
                            notifyObservers(it)
                        },
                        Consumer {
                            it.printStackTrace()
                        }
                )
    }

    private fun registerMessageObserver() {
        stimulateMessageObserver = object : MessageObserver<StimulateMessageToOne> {
            override fun onMessage(one: StimulateMessageToOne?) {
                one ?: return
                dispatch(one.toEntity())
            }
        }
        messageDispatcher.subscribe(
                "stimulate_to_one",
                stimulateMessageObserver
        )
    }

    private fun hookResponseInterceptor() {
        ClassroomConfig.instance.networkClient.addInterceptor(object : ResponseInterceptor {
            // Any response body that carries a String "stimulate_content" field is dispatched as an entity.
            override fun processResponse(resp: v<*>): v<*> {
                try {
                    val response = resp.e()
                    // getField finds only public fields, including inherited ones; a body without
                    // one throws NoSuchFieldException, which is caught below, so the response
                    // passes through unchanged.
                    val contentField = response::class.java.getField("stimulate_content")
                    contentField.isAccessible = true
                    Logger.d("IStimulateManager", "content intercepted by internet: $contentField")
                    // Only String-typed fields are dispatched, paired with the userId taken from
                    // accountInfo.
                    if (contentField.type.isAssignableFrom(String::class.java)) {
                        dispatch(StimulateEntity(ClassroomConfig.instance.accountInfo.userId.invoke(), contentField[response] as String))
                    }
                } catch (ignored: java.lang.Exception) {
                }
                // The original response is returned in every case, whether or not an entity was
                // dispatched.
                return resp
            }
        })
    }

    override fun dispatch(stimulateEntity: StimulateEntity) {
        entityProcessor.onNext(stimulateEntity)
    }

    override fun setFilter(observer: (StimulateEntity) -> Unit) {
        // The filter always returns true, so this observer receives every entity.
        addFilteredObserver({ true }, observer)
    }
    fun addFilteredObserver(filter: (StimulateEntity) -> Boolean, observer: (StimulateEntity) -> Unit) {
        // Pairs are kept in insertion order and never removed; the same observer added twice is
        // called once per registration.
        observerPairs.add(Pair(filter, observer))
    }

    private fun notifyObservers(stimulateEntity: StimulateEntity) {
        // Each entity hops to the main thread, so callbacks run there in registration order; a
        // throwing callback is printed and skips the remaining pairs for that entity.
        io.reactivex.Observable.just(stimulateEntity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    observerPairs.forEach { (filter, call) ->
                        if (filter.invoke(it)) {
                            call.invoke(it)
                        }
                    }
                }, Consumer {
                    it.printStackTrace()
                })
    }
}
