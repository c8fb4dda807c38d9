/*
 * Keeps the latest GroupAuth from GroupAuthSource and hands it to registered callbacks. The
 * subscription starts in the constructor. Each emission is stored and then pushed to every
 * callback in the map, and a callback registered later gets the stored value at once. Callbacks
 * are keyed by scene and user id, and release clears both the map and the subscription.
 */
package com.edu.equipment

import com.edu.classroom.GroupAuthCallback
import com.edu.classroom.RoomMessageSender
import com.edu.classroom.auth.api.GroupAuthSource
import com.edu.classroom.base.rx.subscribe
import edu.drariza.authorize.GroupAuth
import io.reactivex.disposables.CompositeDisposable
import java.util.HashMap
import javax.inject.Inject

/**
 * 授权管理类
 *  1、对授权结果监听
 *  2、增加对回调分发
 *  3、更新内部GroupAuth
 */
class GroupAuthManager @Inject constructor(
    private val authorizeManager: GroupAuthSource
) : RoomMessageSender {

    data class OnAuthChangeEntry(
        private val uId: String, val listener: GroupAuthCallback
    ) {
        override fun toString(): String {
            return "OnAuthChange(uId=$uId, listener=$listener)"
        }
    }

    private var groupAuth: GroupAuth? = null
    private val disposables = CompositeDisposable()
    /**
     * Keyed by buildKey, so registering again with the same user id and scene replaces the earlier
     * callback.
     */
    private val listenersByKey = HashMap<String, OnAuthChangeEntry>()

    init {
        observeAuth()
    }

    private fun observeAuth() {
        authorizeManager.observeGroupAuth()
            .subscribe(disposables) {
                groupAuth = it
                dispatchAuth(it)
            }
    }

    private fun dispatchAuth(auth: GroupAuth) {
        listenersByKey.forEach {
            it.value.listener.onGroupAuth(auth)
        }
    }

    /**
     * Registers the callback. If no auth has arrived yet, the callback first hears of one on the
     * next emission.
     */
    override fun sendMessageWithCallback(userId: String, scene: String, listener: GroupAuthCallback) {
        listenersByKey[buildKey(userId, scene)] = OnAuthChangeEntry(userId, listener)
        // 首次也需要同步给个gp
        groupAuth?.let { listener.onGroupAuth(it) }
    }

    override fun sendMessage(userId: String, scene: String) {
        listenersByKey.remove(buildKey(userId, scene))
    }

    fun clearListeners() {
        listenersByKey.clear()
    }


    override fun release() {
        clearListeners()
        disposables.clear()
    }

    /**
     * Scene comes first, then user id: scene "mic" and user "42" give "mic_42".
     */
    private fun buildKey(uId: String, msg: String): String {
        return "${msg}_${uId}"
    }
}
