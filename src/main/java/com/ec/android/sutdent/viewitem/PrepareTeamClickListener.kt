/*
 * On click of a prepare-list row, opens the preview route for the row's team section, then shows
 * the row's course status icon 500 ms later.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import android.widget.ImageView
import com.bytedance.router.Router
import com.edu.android.common.utils.HandlerTaskQueue
import com.edu.android.daliketang.R

class PrepareTeamClickListener(
    private val anchor: View,
    private val holder: PrepareTeamViewHolder,
    private val item: PrepareTeamViewItem,
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Only position 1 rows react, and teamSection is force-unwrapped, so it must be non-null
        // whenever such a row is clicked.
        if (item.position ==1){
            Router.buildRoute(anchor.context, "//study/preview")
                .withParam("team_id", item.teamSection!!.team_id)
                .withParam("section_id", item.teamSection!!.section_id)
                .withParam("enter_from", "prepare_list")
                .open()
            // The delayed task looks up course_status_iv under anchor when it runs, not at click
            // time.
            HandlerTaskQueue.postDelayed({
                anchor.findViewById<ImageView>(R.id.course_status_iv).visibility= View.VISIBLE

            }, 500L)
        }

    }
}
