package com.edu.classroom.teach.toast

import android.content.Context
import com.edu.classroom.base.ui.DialogShower
import com.edu.classroom.base.ui.UiConfig
import javax.inject.Inject

/**
 * Implements DialogShower by turning both messages and titles into toasts from the configured
 * UiConfig. The two methods behave the same for the same resource id.
 */
class ClassroomToastImpl @Inject constructor() : DialogShower {

    override fun showMessage(ctx: Context, resId: Int) {
        UiConfig.get().toast.showToastResId(ctx, resId)
    }

    override fun showTitle(ctx: Context, resId: Int){
        UiConfig.get().toast.showToastResId(ctx, resId)
    }
}
