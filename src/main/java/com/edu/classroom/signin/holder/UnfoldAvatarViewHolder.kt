/*
 * Binds one sign-in entry to a list row that shows the avatar image and the user's name;
 * UnfoldAvatarViewItem casts the holder to this type and calls bind.
 */
package com.edu.classroom.signin.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edu.android.daliketang.R
import com.facebook.drawee.view.SimpleDraweeView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.signin.UserSignItem
import kotlinx.android.extensions.LayoutContainer

class UnfoldAvatarViewHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    companion object {
        @JvmField var quickRedirect: ChangeQuickRedirect? = null
    }

    fun bind(item: UserSignItem) {
        // When the proxy reports isSupported, the call ends here and neither view is filled.
        if (PatchProxy.proxy(arrayOf(item), this, quickRedirect, false, 10945).isSupported) {
            return
        }
        // Both ids, avatar and name, must exist in the inflated layout, or the !! assertions throw
        // before the row is filled.
        containerView.findViewById<SimpleDraweeView>(R.id.avatar)!!
            .setImageURI(item.avatar_url)
        containerView.findViewById<TextView>(R.id.name)!!
            .text = item.user_name
    }
}
