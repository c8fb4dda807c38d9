package com.example.homework.ui

import com.bytedance.sdk.bridge.Logger
import io.reactivex.functions.Consumer

object SubmitErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Logger.e("HomeworkAnalysisAudioView", "submitAudioStatus - error - $it")
    }
}
