/*
 * Wraps one ChatItem, which may be null, as a list entry that renders with the im_text_chat_item
 * layout and binds into a ChatMessageViewHolder. List diffing uses isSameItem, which matches items
 * by msg_id, and isContentSame, which is left to ChatItemDiffCallback. equals and hashCode both
 * delegate to the wrapped ChatItem, so they agree with each other. Each method first asks
 * PatchProxy and returns its result when it is supported.
 */
package com.edu.classroom.im.ui.view.adapter

import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.DiffItem
import com.edu.android.daliketang.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import edu.drariza.chat.ChatItem

class TextChatViewItem(
  private val chatItem: ChatItem?
): ChatItemDiffCallback() {
  companion object {
    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * The layout resource id also serves as the view type, so every item using this layout shares
   * one kind of view holder.
   */
  override val viewType: Int
    get() = R.layout.im_text_chat_item

  /**
   * A holder of any other type is skipped without error, and a null chatItem is passed on to bind
   * as it is.
   */
  override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
    if (PatchProxy.proxy(arrayOf(viewHolder), this, changeQuickRedirect, false, 8552).isSupported) {
      return
    }
    (viewHolder as? ChatMessageViewHolder)?.bind(chatItem)
  }

  override fun isContentSame(newItem: DiffItem): Boolean {
    var patchProxyResult: PatchProxyResult
    if (PatchProxy.proxy(arrayOf(newItem), this, changeQuickRedirect, false, 8553)
      .also { patchProxyResult = it }.isSupported) {
      return patchProxyResult.result as Boolean
    }
    return super.isContentSame(newItem)
  }

  override fun isSameItem(newItem: DiffItem): Boolean {
    var patchProxyResult: PatchProxyResult
    if (PatchProxy.proxy(arrayOf(newItem), this, changeQuickRedirect, false, 8554)
      .also { patchProxyResult = it }.isSupported) {
      return patchProxyResult.result as Boolean
    }
    // An item without a msg_id never counts as the same item as another, even one with equal
    // content; an item with msg_id 5 matches only a TextChatViewItem that also carries msg_id 5.
    return if (chatItem?.msg_id != null) {
        chatItem.msg_id == (newItem as? TextChatViewItem)?.chatItem?.msg_id
    } else {
        return false
    }
  }

  override fun equals(other: Any?): Boolean {
    var patchProxyResult: PatchProxyResult
    if (PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 8559)
      .also { patchProxyResult = it }.isSupported) {
      return patchProxyResult.result as Boolean
    }
    return if (this !== other) {
      if (other is TextChatViewItem) {
        this.chatItem == other.chatItem
      } else false
    } else true
  }

  override fun hashCode(): Int {
    var patchProxyResult: PatchProxyResult
    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8558)
      .also { patchProxyResult = it }.isSupported) {
      return patchProxyResult.result as Int
    }
    // A null chatItem hashes to 0, which fits equals treating two items that both wrap null as
    // equal.
    return if (chatItem != null) chatItem.hashCode() else 0
  }

  override fun toString(): String {
    var patchProxyResult: PatchProxyResult
    if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 8557)
      .also { patchProxyResult = it }.isSupported) {
      return patchProxyResult.result as String
    }
    return "TextChatViewItem(chatItem=$chatItem)"
  }
}
