/*
 * Declares the HTTP GET that fetches update information as an RxJava Observable of UpdateInfoBean,
 * with the full request URL passed in by each caller.
 */
package com.edu.android.daliketang.update.api

import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Url
import com.edu.android.common.network.RetrofitServiceFactory
import com.edu.android.common.url.UrlConstants
import com.edu.android.daliketang.update.bean.UpdateInfoBean
import com.edu.android.network.provider.adapters.rxjava2.retry.Retry
import io.reactivex.Observable

interface IUpdateApi {
    /**
     * The getter asks the factory for a new service on every read, with no caching.
     */
    companion object {
        /** Service bound to the check-version base URL. */
        val api: IUpdateApi
            get() = RetrofitServiceFactory.createService(UrlConstants.CHECK_VERSION_RUL, IUpdateApi::class.java, true)
    }

    /**
     * The retry annotation has a count of 3.
     */
    @GET
    @Retry(count = 3)
    fun getUpdateInfo(@Url url: String): Observable<UpdateInfoBean>
}
