/*
 * Builds the view holders for chat rows by wrapping each inflated view in a ChatMessageViewHolder
 * that receives the injected ImManager; when PatchProxy answers the call first, its result is used
 * instead.
 */
package com.edu.classroom.im.ui.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.ViewHolderFactory
import com.edu.classroom.im.api.ImManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import javax.inject.Inject

class ChatViewHolderFactory @Inject constructor(
  private val imManager: ImManager
): ViewHolderFactory {

  companion object {
    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  override fun createViewHolder(view: View): RecyclerView.ViewHolder {
    var patchProxyResult: PatchProxyResult
    // When PatchProxy reports the call as supported, its result is cast and returned in place of a
    // new ChatMessageViewHolder.
    if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 8548)
      .also { patchProxyResult = it }.isSupported) {
      return patchProxyResult.result as RecyclerView.ViewHolder
    }
    return ChatMessageViewHolder(view, imManager)
  }
}
