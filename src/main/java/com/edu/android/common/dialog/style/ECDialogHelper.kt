/*
 * Builds two dialog layouts from plain option records. Each show function passes the activity to
 * createAlertDialog along with a receiver block that copies every field of its option object onto
 * the matching builder setter, so callers only fill in P1Option or P2Option. The titled variant
 * sets a title, body, two buttons, close flag and background, while the single-button variant sets
 * one text and one button.
 */
package com.edu.android.common.dialog.style

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.Drawable

object ECDialogHelper {

    fun showTitledDialog(activity: Activity, option: P1Option): ECAlertDialog =
        createAlertDialog(
            activity,
            {
                setTitle(option.title)
                setTitleColor(option.titleColor)
                setContent(option.content)
                setContentColor(option.contentColor)
                setLeftBtnOption(option.leftBtnOption)
                setRightBtnOption(option.rightBtnOption)
                setScrollable(option.scrollable)
                setOnDismissListener(option.onDismissListener)
                // The option field showClose feeds the builder's showClose.
                setShowClose(option.showClose)
                setBgDrawable(option.bgDrawable)
            }
        )

    fun showSingleButtonDialog(activity: Activity, option: P2Option): ECAlertDialog =
        createAlertDialog(
            activity,
            {
                setSingleContent(option.singleContent)
                setSingleBtnOption(option.singleBtnOption)
                setScrollable(option.scrollable)
                setOnDismissListener(option.onDismissListener)
            }
        )

    /**
     * The title, content and rightBtnOption are required and leftBtnOption may be null, so a
     * titled dialog always has at least a right button. Null colors and a null background are
     * handed to the setters as they are.
     */
    data class P1Option(
        val title: String, val titleColor: Int? = null,
        val content: String, val contentColor: Int? = null,
        val leftBtnOption: TextOption? = null,
        val rightBtnOption: TextOption,
        val scrollable: Boolean = true,
        val bgDrawable: Drawable? = null,
        val onDismissListener: DialogInterface.OnDismissListener? = null,
        val showClose: Boolean = false
    )

    data class P2Option(
        val singleContent: String,
        val singleBtnOption: TextOption,
        val scrollable: Boolean = true,
        val onDismissListener: DialogInterface.OnDismissListener? = null
    )
}
