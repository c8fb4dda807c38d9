/*
 * Provides an RxJava source that clears the app cache on the subscribing thread each time it is
 * subscribed, then emits a single value and completes.
 */
package com.ec.android.student.mine.setting

import com.edu.android.common.utils.CacheUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

// Clears the cache and emits true once done.
object ClearCacheSource : ObservableOnSubscribe<Boolean> {
    var patchRedirect: ChangeQuickRedirect? = null
    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        // When the patch proxy reports the call as supported, both the clearing and the emissions
        // are skipped.
        if (PatchProxy.proxy(arrayOf(emitter), this, patchRedirect, false, 251).isSupported) return
        CacheUtils.clearCache()
        emitter.onNext(true)
        emitter.onComplete()
    }
}
