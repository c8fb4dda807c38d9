/*
 * Turns a click into a route to the course item detail page for the given homework's team and
 * section, or shows a toast when there is nothing to open.
 */
package com.ec.android.sutdent.viewitem

import android.text.TextUtils
import android.view.View
import com.bytedance.router.Router
import com.edu.android.animation.AppStateUtils
import com.edu.android.common.utils.ToastUtils
import belbevio.PrepareHomework

class ExerciseListClickListener(
    private val anchor: View,
    private val count: Int,
    private val homework: PrepareHomework?
):View.OnClickListener {
    override fun onClick(v: View?) {
        if (!AppStateUtils.canHandleClick()) return
       // Both ids must be non-empty and not "0"; for example team_id "12" with section_id "0"
       // falls through to the toast, as does a null homework.
       if (homework != null && !TextUtils.isEmpty(homework.team_id) && !TextUtils.isEmpty(homework.section_id)
           && homework.team_id != "0" && homework.section_id != "0")
       {
           Router.buildRoute(anchor.context, "//study/courseItemDetail")
               .withParam("team_id", homework.team_id)
               .withParam("section_id", homework.section_id)
               .withParam("enter_from", "exercise_list")
               .open()
       }else{
          ToastUtils.showToast(anchor.context,"暂无待做练习")
       }
    }
}
