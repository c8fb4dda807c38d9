/*
 * Binds one sign-in entry to a list row that shows only its avatar image; FoldAvatarViewItem casts
 * the holder to this type and calls bind.
 */
package com.edu.classroom.signin.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.edu.android.daliketang.R
import com.facebook.drawee.view.SimpleDraweeView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.signin.UserSignItem
import kotlinx.android.extensions.LayoutContainer

class FoldAvatarViewHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    companion object {
        @JvmField var quickRedirect: ChangeQuickRedirect? = null
    }

    fun bind(item: UserSignItem) {
        // When the proxy reports isSupported, the call ends here and the avatar image is not set.
        if (PatchProxy.proxy(arrayOf(item), this, quickRedirect, false, 10938).isSupported) {
            return
        }
        // The inflated layout must contain a view with id avatar, otherwise the !! assertion
        // throws.
        containerView.findViewById<SimpleDraweeView>(R.id.avatar)!!
            .setImageURI(item.avatar_url)
    }
}
