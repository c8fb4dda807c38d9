/*
 * Declares a Retrofit-style service for posting feedback as a form-encoded request, with a
 * companion factory that builds an instance against the feedback host from UrlConstants.
 */
package com.edu.android.daliketang.mine.feedback

import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Url
import com.edu.android.common.network.RetrofitServiceFactory
import com.edu.android.common.url.UrlConstants
import com.edu.android.network.provider.adapters.rxjava2.retry.Retry
import io.reactivex.Observable

interface IFeedbackApi {

    companion object FeedbackApiHolder {
        fun getApi(): IFeedbackApi {
            return RetrofitServiceFactory.createService(
                UrlConstants.getFeedBackHost(),
                IFeedbackApi::class.java,
                true
            )
        }
    }

    /**
     * The caller passes the full endpoint through the Url parameter on each call; entries of the
     * event map go out as extra form fields beside aid and multi_image; the Retry annotation has
     * value 1.
     */
    @POST
    @Retry(value = 1)
    @FormUrlEncoded
    fun submitFeedback(
        @Url url: String,
        @Field(value = "aid") aid: Int,
        @Field(value = "multi_image")
        multi_image: Int,
        @FieldMap
        event: Map<String, String>?
    ): Observable<String?>
}
