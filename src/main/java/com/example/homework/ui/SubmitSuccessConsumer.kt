/*
 * Success handler for the audio status submission; it logs the nullable check response at debug
 * level under the view's tag.
 */
package com.example.homework.ui

import com.bytedance.sdk.bridge.Logger
import belbevio.EcHomeworkV1CheckResponse
import io.reactivex.functions.Consumer

object SubmitSuccessConsumer :
    Consumer<EcHomeworkV1CheckResponse?> {
    override fun accept(response: EcHomeworkV1CheckResponse?) {
        Logger.d("HomeworkAnalysisAudioView", "submitAudioStatus - response - $response")
    }
}
