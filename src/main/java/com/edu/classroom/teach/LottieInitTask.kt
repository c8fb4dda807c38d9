/*
 * A Runnable that clears Lottie's composition cache for the given context when run.
 */
package com.edu.classroom.teach

import android.content.Context
import com.airbnb.lottie.LottieCompositionFactory

class LottieInitTask(private val context: Context) : Runnable {

    override fun run() {
        LottieCompositionFactory.clearCache(context)
    }
}
