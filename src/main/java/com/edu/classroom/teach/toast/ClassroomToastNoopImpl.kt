package com.edu.classroom.teach.toast

import android.content.Context
import com.edu.classroom.base.ui.DialogShower
import com.edu.classroom.base.ui.UiConfig
import javax.inject.Inject

/**
 * Implements DialogShower but shows only titles, as toasts through UiConfig. Messages are dropped
 * because showMessage has an empty body.
 */
class ClassroomToastNoopImpl @Inject constructor() : DialogShower {

    override fun showTitle(ctx: Context, resId: Int){
        UiConfig.get().toast.showToastResId(ctx, resId)
    }

    override fun showMessage(ctx: Context, resId: Int) {
    }
}
