/*
 * Binds one lesson course material to a row. It shows the name and formatted size, picks an icon
 * from the media type, and sets a click listener on the whole row. PDF, audio and video each route
 * to their own screen when their payload is present; otherwise the click shows a toast. Other
 * media types get the PDF icon and a listener that does nothing.
 */
package com.ec.android.sutdent.viewitem

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.router.Router
import com.edu.android.animation.FileCopier
import com.edu.android.common.adapter.allfeed.vh.BaseItemViewHolder
import com.edu.android.common.click.createClickListener
import com.edu.android.common.utils.ToastUtils
import com.edu.android.daliketang.R
import belbevio.MediaType

class LessonCourseMaterialViewHolder(itemView: View) :
    BaseItemViewHolder<LessonCourseMaterialViewItem>(itemView) {

    /**
     * Views are looked up once at construction and reused on every bind.
     */
    private val nameView: TextView = itemView.findViewById(R.id.tv_material_name)
    private val sizeView: TextView = itemView.findViewById(R.id.tv_material_size)
    private val iconView: ImageView = itemView.findViewById(R.id.iv_material)

    /**
     * A null item still binds: the name becomes empty, the size is formatted from 0.0, and the
     * else branch applies.
     */
    override fun onBindItem(data: LessonCourseMaterialViewItem?) {
        val material = data?.material
        val materialName = material?.tutorial_name.orEmpty()
        nameView.text = materialName
        // A missing size falls back to 0.0, so the formatter always receives a number.
        sizeView.text = FileCopier.formatSize(material?.size?.toDouble() ?: 0.0)

        // Declared without a value, because every branch of the when below assigns it exactly
        // once.
        val nextClickAction: View.OnClickListener
        when (material?.media_type) {
            MediaType.MediaTypePdf -> {
                iconView.setImageResource(R.drawable.icon_pdf)
                val pdf = material?.pdf
                nextClickAction =
                    if (pdf?.pic_list?.isNotEmpty() == true) {
                        createClickListener {
                            Router.buildRoute(context, "//study/pdf_image")
                                .withParam("image_pdf", pdf)
                                .withParam("enter_from", "prepare_detail")
                                .open()
                        }
                    } else {
                        createClickListener {
                            ToastUtils.showToast(context, "资料出错")
                        }
                    }
            }
            MediaType.MediaTypeAudio -> {
                iconView.setImageResource(R.drawable.ic_mp3)
                val audio = material?.audio
                nextClickAction =
                    if (audio != null) {
                        createClickListener {
                            // Passes the audio payload together with the same name shown in the
                            // row.
                            Router.buildRoute(context, "//study/materialAudio")
                                .withParam("arg_audio", audio)
                                .withParam("arg_audio_name", materialName)
                                .open()
                        }
                    } else {
                        createClickListener {
                            ToastUtils.showToast(context, "音频出错")
                        }
                    }
            }
            MediaType.MediaTypeVideo -> {
                iconView.setImageResource(R.drawable.ic_mp4)
                val video = material?.video
                nextClickAction =
                    if (video != null) {
                        createClickListener {
                            Router.buildRoute(context, "//study/materialVideo")
                                .withParam("video_detail", video)
                                .withParam("video_name", materialName)
                                .open()
                        }
                    } else {
                        createClickListener {
                            ToastUtils.showToast(context, "视频出错")
                        }
                    }
            }
            else -> {
                iconView.setImageResource(R.drawable.icon_pdf)
                // Unknown media types still get a listener, so the row is clickable but does
                // nothing.
                nextClickAction = createClickListener(onClick = NoOpClickListener)
            }
        }
        // Set on every bind so a recycled row never keeps the previous item's action.
        itemView.setOnClickListener(nextClickAction)
    }

    override fun onUnbind() {
    }
}
