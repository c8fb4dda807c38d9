/*
 * Single counterpart of the Observable transformer: subscription work runs on the io scheduler and
 * the success or error reaches downstream on the Android main thread.
 */
package com.edu.android.common.rx

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Typed Any to Any so one object serves all element types; io2Main casts back to T.
 */
object IoMainSingleTransformer : SingleTransformer<Any, Any> {
    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null

    override fun apply(upstream: Single<Any>): Single<Any> {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(upstream),
            this, patchRedirect, false, 1262)
        if (proxyResult.isSupported) {
            return proxyResult.result as Single<Any>
        }
        return upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
