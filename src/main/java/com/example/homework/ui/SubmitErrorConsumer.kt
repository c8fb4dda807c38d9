/*
 * Error handler for the audio status submission; it writes the failure to the error log under the
 * view's tag.
 */
package com.example.homework.ui

import com.bytedance.sdk.bridge.Logger
import io.reactivex.functions.Consumer

object SubmitErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.e("HomeworkAnalysisAudioView", "submitAudioStatus - error - $error")
    }
}
