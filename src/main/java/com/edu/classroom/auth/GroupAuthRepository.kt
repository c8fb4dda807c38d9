/*
 * Listens on the message bus for "fsm" messages, decodes their auth payload on the IO dispatcher,
 * and republishes this room's GroupAuth to observers. Subscription happens during construction, so
 * listening starts as soon as the repository is injected. Decoding runs in a coroutine launched in
 * a MainScope, so publishing resumes on the main dispatcher. Late subscribers get the latest value
 * replayed because the publisher is a BehaviorSubject.
 */
package com.edu.classroom.auth

import com.edu.classroom.auth.api.GroupAuthSource
import com.edu.classroom.auth.decode.AuthDataDecoder
import com.edu.classroom.message.MessageBus
import com.edu.classroom.message.MessageObserver
import edu.drariza.authorize.AuthData
import edu.drariza.authorize.GroupAuth
import edu.drariza.common.Fsm
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GroupAuthRepository @Inject constructor(
    @Named("roomID") private val roomId: String,
    private val messageDispatcher: MessageBus,
    private val authDataDecoder: AuthDataDecoder
) : GroupAuthSource, CoroutineScope {

    /**
     * Delegates to scope so that launch in the observer runs in MainScope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val scope = MainScope()
    private val groupAuthPublisher by lazy { BehaviorSubject.create<GroupAuth>() }

    /**
     * Property initializers above run first, so scope exists before the observer can launch.
     */
    init {
        subscribeFsm()
    }

    private fun subscribeFsm() {
        messageDispatcher.subscribe(
            "fsm",
            object : MessageObserver<Fsm?> {
                override fun onMessage(message: Fsm?) {
                    // Messages without auth_data or its data are dropped with nothing published.
                    val data = message?.auth_data?.data ?: return
                    launch {
                        authDataDecoder.decodeAuthData(data)?.let {
                            publishGroupAuth(it)
                        }
                    }
                }
            }
        )
    }

    private fun publishGroupAuth(it: AuthData) {
        // A missing room entry publishes an empty GroupAuth, replacing any previous value.
        val groupAuth = it.GroupAuthMap[roomId] ?: GroupAuth.Builder().build()
        groupAuthPublisher.onNext(groupAuth)
    }

    override fun observeGroupAuth(): Observable<GroupAuth> {
        // hide() stops callers from casting back to the subject and pushing values.
        return groupAuthPublisher.hide()
    }

}
