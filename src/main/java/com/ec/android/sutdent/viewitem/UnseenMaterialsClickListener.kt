/*
 * Opens the unseen materials route from the anchor view's context when clicked, unless
 * AppStateUtils reports that clicks cannot be handled now.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import com.bytedance.router.Router
import com.edu.android.animation.AppStateUtils

class UnseenMaterialsClickListener(private val anchor: View):View.OnClickListener {
    override fun onClick(v: View?) {
        if (!AppStateUtils.canHandleClick()) return

        Router.buildRoute(anchor.context, "//study/unSeenMaterials")
            .open()
    }
}
