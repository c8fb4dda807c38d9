/*
 * Binds one ChatItem into a chat row: bind clears the row for null, otherwise sets the background,
 * then the avatar, then the text, with the text path chosen by chat_type. System messages get a
 * single centred line and may get the ban style; user messages are built from an #AVATAR
 * placeholder, a coloured name and the content, with urls turned into clickable link spans; other
 * types get one coloured name-plus-content string. Each text path resets gravity, size, line
 * count, ellipsis and ban style, since a recycled holder still carries the previous item's
 * settings. Views are looked up once through findCachedView and kept in viewCache. Every method
 * first offers its call to PatchProxy with the shared redirect and returns early if that reports a
 * supported result.
 */
package com.edu.classroom.im.ui.view.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.common.utility.UIUtils
import com.edu.android.daliketang.R
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.im.api.ImManager
import com.edu.classroom.im.ui.DrawableImageSpan
import com.edu.classroom.im.ui.role.isTeacher
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.chat.ChatItem
import edu.drariza.chat.PlaceHolder

internal class ChatMessageViewHolder(
        override val containerView: View,
        private val imManager: ImManager
) : ChatViewHolderBase<ChatItem>(containerView) {
    /**
     * Created lazily by findCachedView; declared before the view fields, so it is already
     * initialised to null when their initialisers call findCachedView.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private val context: Context = containerView.context
    private val contentLayout: ConstraintLayout = findCachedView(R.id.cl_msg_content) as ConstraintLayout
    private val contentText: TextView = findCachedView(R.id.tv_msg_content) as TextView
    private val avatarView: SimpleDraweeView = findCachedView(R.id.sdv_avatar) as SimpleDraweeView
    /**
     * Pixel sizes derived from dp: the avatar is drawn 20dp wide, while the transparent
     * placeholder span reserves 24dp of text, so the avatar fits inside that gap.
     */
    private val avatarSize: Int = UIUtils.dip2Px(context, 20f).toInt()
    private val placeholderSize: Int = UIUtils.dip2Px(context, 24f).toInt()

    fun bind(item: ChatItem?) {
        if (PatchProxy.proxy(arrayOf(item), this, redirect, false, 8533).isSupported) {
            return
        }
        // A null item only clears the text and the avatar image; background, avatar visibility and
        // ban style keep whatever the previous bind left.
        if (item == null) {
            contentText.text = null
            avatarView.setImageURI("")
        }
        item?.let {
            bindBackground(item)
            bindAvatar(item)
            bindByType(item)
        }
    }

    private fun bindByType(item: ChatItem) {
        if (PatchProxy.proxy(arrayOf(item), this, redirect, false, 8534).isSupported) {
            return
        }
        // Any chat_type other than system or user falls through to the plain path.
        when (item.chat_type) {
            ChatItem.ChatType.ChatTypeSystem -> {
                bindSystemMessage(item)
            }
            ChatItem.ChatType.ChatTypeUser -> {
                bindUserMessage(item)
            }
            else -> {
                bindPlainMessage(item)
            }
        }
    }

    private fun bindSystemMessage(item: ChatItem) {
        if (PatchProxy.proxy(arrayOf(item), this, redirect, false, 8535).isSupported) {
            return
        }
        contentText.gravity = Gravity.CENTER
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        val systemEventType = item.rich_text_info?.event_msg?.event_type
        val color = context.resources.getColor(R.color.im_msg_system)
        val colorSpan = ForegroundColorSpan(color)
        // A null content becomes empty, so the colour span covers 0..0 and the line is blank.
        val text = item.content.orEmpty()
        val spannableString = SpannableString(text)
        spannableString.setSpan(colorSpan, 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        contentText.text = spannableString
        // One line, ellipsized in the middle so both ends of a long system notice stay visible.
        contentText.maxLines = 1
        contentText.ellipsize = TextUtils.TruncateAt.MIDDLE

        // Only the room-ban and user-ban event types switch on the ban style; every other event,
        // or a missing rich_text_info, resets it.
        val ban = systemEventType == ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeBanRoom
                || systemEventType == ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeBanUser
        setBanStyle(ban)
    }

    private fun bindPlainMessage(item: ChatItem) {
        if (PatchProxy.proxy(arrayOf(item), this, redirect, false, 8536).isSupported) {
            return
        }
        contentText.maxLines = Int.MAX_VALUE
        contentText.ellipsize = TextUtils.TruncateAt.END
        contentText.gravity = Gravity.LEFT or Gravity.TOP
        setBanStyle(false)
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        val color = context.resources.getColor(R.color.im_msg_highlight)
        val colorSpan = ForegroundColorSpan(color)
        // Name, one space, then content, all in the highlight colour as a single span.
        val text = StringBuilder().append(item.user_info?.user_name).append(' ').append(item.content.orEmpty()).toString()
        val spannableString = SpannableString(text)
        spannableString.setSpan(colorSpan, 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        contentText.text = spannableString
    }

    private fun bindUserMessage(item: ChatItem) {
        if (PatchProxy.proxy(arrayOf(item), this, redirect, false, 8537).isSupported) {
            return
        }
        contentText.maxLines = Int.MAX_VALUE
        contentText.ellipsize = TextUtils.TruncateAt.END
        contentText.gravity = Gravity.LEFT or Gravity.TOP
        setBanStyle(false)
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        val isSelf = item.user_info?.user_id == ClassroomConfig.instance.accountInfo.userId.invoke()
        // A missing role counts as not a teacher.
        val isTeacher = item.user_info?.user_role?.isTeacher() ?: false

        // The teacher suffix wins over the self suffix because the when checks isTeacher first;
        // the full length of name, suffix included, decides where the name and content colour
        // spans split.
        val name = item.user_info.user_name + when {
            // 老师信息
            isTeacher -> {
                "(老师)："
            }
            // 自己信息
            isSelf -> {
                "(我)："
            }
            else -> {
                "："
            }
        }
        // "#AVATAR" is covered by a transparent span that leaves room for the avatar
        val hlTag: String
        var content: String
        // Only ChatTypeUser items get the #AVATAR prefix; otherwise hlTag stays empty, so every
        // span offset below starts at 0.
        if (isUserMessage(item)) {
            hlTag = "#AVATAR"
            content = hlTag + name + item.content
        } else {
            content = name + item.content
            hlTag = ""
        }
        val links = mutableListOf<Pair<Int, String>>()
        // Placeholders that have a url_info are taken in ascending offset order; each url found in
        // content is swapped for the #LINK链接 marker and its start index is recorded for the spans
        // below.
        item.rich_text_info?.placeholder_list?.takeIf { it.isNotEmpty() }?.filter { it.url_info != null }?.sortedWith(OffsetComparator<PlaceHolder>())
                ?.forEach {
                    // Blank or missing urls are skipped.
                    val url = it.url_info?.url.takeIf { !it.isNullOrBlank() } ?: return@forEach
                    val index = content.indexOf(url)
                    if (index >= 0) {
                        // replace url with link placeholder
                        content = content.replace(url, "#LINK链接")
                        links.add(index to url)
                    }
                }
        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append(content)

        // The transparent drawable is placeholderSize wide and one text size tall, so the 7
        // characters of #AVATAR render as empty space under the avatar view.
        if (hlTag.isNotEmpty()) {
            val bgDrawable = ColorDrawable(context.resources.getColor(R.color.transparent))
            bgDrawable.setBounds(0, 0, placeholderSize, contentText.textSize.toInt())
            spannableBuilder.setSpan(
                    DrawableImageSpan(bgDrawable), 0, hlTag.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // Example: user_name Li, neither teacher nor self, content hi: the text is #AVATARLi：hi,
        // so the avatar span covers 0..7, the name colour 7..10 and the content colour 10..12.
        val nameColor = if (isTeacher || isSelf) context.resources.getColor(R.color.im_msg_highlight) else context.resources.getColor(R.color.font_color_f2)

        spannableBuilder.setSpan(
                ForegroundColorSpan(nameColor), hlTag.length,
                hlTag.length + name.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // Only teacher messages highlight the message body; the self flag changes the name colour
        // alone.
        val contentColor = if (isTeacher) context.resources.getColor(R.color.im_msg_highlight) else context.resources.getColor(R.color.font_color_f4)

        spannableBuilder.setSpan(
                ForegroundColorSpan(contentColor), hlTag.length + name.length,
                content.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod lets the ClickableSpan receive taps; the transparent highlight hides
        // the pressed-state background.
        if (links.isNotEmpty()) {
            contentText.movementMethod = LinkMovementMethod.getInstance()
            contentText.highlightColor = context.resources.getColor(R.color.transparent)
            // For each link, the icon span covers the first 5 characters (#LINK) and the clickable
            // span covers all 7 characters of the marker, so both the icon and the trailing text
            // respond to taps.
            links.forEach {
                spannableBuilder.setSpan(
                        createUrlIconSpan(),
                        it.first,
                        it.first + "#LINK".length
                        , Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                spannableBuilder.setSpan(createLinkSpan(it.second),
                        it.first, it.first + "#LINK链接".length
                        , Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        contentText.text = spannableBuilder
    }

    private fun setBanStyle(ban: Boolean) {
        // The Boolean is passed to the proxy as a byte, 1 or 0.
        if (PatchProxy.proxy(arrayOf<Any>((if (ban) 1 else 0).toByte()), this, redirect, false, 8538).isSupported) {
            return
        }
        // Ban style shrinks the text to its own width between two ban-line drawables set 8dp away
        // and drops the row's horizontal padding. The normal style sets width back to 0, which in
        // a ConstraintLayout parent means match constraints, and restores 6dp side padding.
        // Reassigning layoutParams applies the width change.
        val params = contentText.layoutParams
        if (ban) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            contentText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.im_chat_msg_ban_line, 0, R.drawable.im_chat_msg_ban_line, 0)
            contentText.compoundDrawablePadding = UIUtils.dip2Px(context, 8f).toInt()
            contentLayout.setPadding(0, contentLayout.paddingTop, 0, contentLayout.paddingBottom)
            contentText.layoutParams = params
        } else {
            params.width = 0
            contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            contentText.compoundDrawablePadding = 0
            val paddings = UIUtils.dip2Px(context, 6f).toInt()
            contentLayout.setPadding(paddings, contentLayout.paddingTop, paddings, contentLayout.paddingBottom)
            contentText.layoutParams = params
        }
    }

    /**
     * Each link gets its own ClickableSpan that captures its url.
     */
    private fun createLinkSpan(url: String): ClickableSpan {
        val result = PatchProxy.proxy(arrayOf<Any>(url), this, redirect, false, 8539)
        return if (result.isSupported) {
            result.result as ClickableSpan
        } else object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                if (PatchProxy.proxy(arrayOf(ds), this, redirect, false, 8545).isSupported) {
                    return
                }
                // Drawn without underline and in the link colour instead of the default link look.
                ds?.isUnderlineText = false
                ds?.color = context.resources.getColor(R.color.im_link)
            }

            override fun onClick(widget: View) {
                if (PatchProxy.proxy(arrayOf<Any>(widget), this, redirect, false, 8546).isSupported) {
                    return
                }
                val href = if (!url.startsWith("http")) "http://$url" else url

                ClassroomConfig.instance.urlRouter(context, href, null)
            }
        }
    }

    private fun createUrlIconSpan(): DrawableImageSpan {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 8540)
        return if (result.isSupported) {
            result.result as DrawableImageSpan
        } else {
            // A new drawable and span are created per call, so no span instance is shared between
            // links.
            val bgDrawable = context.resources.getDrawable(R.drawable.im_ic_url_link)
            bgDrawable.setBounds(0, 0, bgDrawable.intrinsicWidth, bgDrawable.intrinsicHeight)
            DrawableImageSpan(bgDrawable)
        }
    }

    private fun bindAvatar(item: ChatItem) {
        if (PatchProxy.proxy(arrayOf(item), this, redirect, false, 8541).isSupported) {
            return
        }
        val avatarUrl = item.user_info.avatar_url

        // Only user messages show the avatar; other types hide it with GONE so it takes no space.
        if (isUserMessage(item)) {
            avatarView.visibility = View.VISIBLE
            // Circular crop with a 0.5dp border; scale-down-inside-borders keeps the image inside
            // that border.
            val roundingParams = RoundingParams().setRoundAsCircle(true)
            roundingParams.setScaleDownInsideBorders(true)
            roundingParams.setBorder(containerView.context.resources.getColor(R.color.im_avatar_border), UIUtils.dip2Px(containerView.context, 0.5f))
            avatarView.hierarchy.setRoundingParams(roundingParams)
            avatarView.setImageURI(avatarUrl)
            avatarView.hierarchy.setPlaceholderImage(R.drawable.im_avatar_place_holder)
            val paint = contentText.paint
            val fontMetrics = paint.fontMetrics
            val textHeight = fontMetrics.bottom - fontMetrics.top
            val params = avatarView.layoutParams as ViewGroup.MarginLayoutParams
            // Centres the avatar on the first text line: topMargin is half the gap between the
            // line height (bottom minus top of the font metrics) and avatarSize. For example, a
            // 66px line and a 60px avatar give 3px; an avatar taller than the line gives a
            // negative margin.
            params.topMargin = ((textHeight - avatarSize) / 2).toInt()
            avatarView.layoutParams = params
        } else {
            avatarView.visibility = View.GONE
        }
    }

    private fun bindBackground(item: ChatItem) {
        if (PatchProxy.proxy(arrayOf(item), this, redirect, false, 8542).isSupported) {
            return
        }
        // System messages get a transparent colour; other messages use the highlight background
        // for teachers and the normal one otherwise.
        val bgRes = if (item.chat_type == ChatItem.ChatType.ChatTypeSystem) {
            R.color.transparent
        } else {
            val userRole = item.user_info.user_role
            if (userRole.isTeacher()) R.drawable.im_msg_item_bg_highlight else R.drawable.im_msg_item_bg_normal
        }
        contentLayout.setBackgroundResource(bgRes)
    }

    private fun isUserMessage(item: ChatItem): Boolean {
        return item.chat_type == ChatItem.ChatType.ChatTypeUser
    }

    /**
     * Same lazy id-to-view cache as the base class, but kept in this class's own viewCache. A null
     * lookup is stored yet searched again next time, because a null entry cannot be told apart
     * from a missing one.
     */
    override fun findCachedView(id: Int): View? {
        val result = PatchProxy.proxy(arrayOf<Any>(id), this, redirect,
                false, 8543)
        if (result.isSupported) {
            return result.result as View?
        }
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = containerView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Orders placeholders by offset, with a null offset counting as 0; the cast means it only
     * works on PlaceHolder elements. Equal offsets compare as 0, and sortedWith is stable, so
     * those placeholders keep their list order.
     */
    private class OffsetComparator<T> internal constructor() : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val redirectParams = arrayOf<Any?>(o1, o2)
            val result = PatchProxy.proxy(redirectParams, this,
                    redirect, false, 8547)
            return if (result.isSupported) {
                result.result as Int
            } else {
                compareValues((o1 as PlaceHolder).offset ?: 0, (o2 as PlaceHolder).offset ?: 0)
            }
        }

        companion object {
            @JvmField
            var redirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null
    }
}
