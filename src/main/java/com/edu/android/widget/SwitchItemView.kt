/*
 * A settings row with a title and a SlideButton switch, configured from XML attributes. init reads
 * titleText and switchSelected from the SwitchItemView styleable and inflates
 * common_switch_item_layout into this layout. It then wires the button's open and close callbacks
 * to onSwitchClickListener.onSwitchChanged. The switchSelected setter and setSwitchState push a
 * state to the button found by id, and they do nothing when PatchProxy reports the call as
 * supported.
 */
package com.edu.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.edu.android.daliketang.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SwitchItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    var onSwitchClickListener: OnSwitchClickListener? = null

    /**
     * The setter only stores the string. The title TextView is filled once in init, so a later
     * change does not show.
     */
    var titleText: String = ""
        set(value) {
            if (!PatchProxy.proxy(
                    arrayOf<Any?>(value), this, changeQuickRedirect, false, 4164).isSupported
            ) {
                field = value
            }
        }

    /**
     * In init this setter runs before the layout is inflated, so findViewById finds no button and
     * only the field is set. The inflated button gets its state further down in init.
     */
    var switchSelected: Boolean = false
        set(value) {
            if (!PatchProxy.proxy(
                    arrayOf<Any?>((if (value) 1 else 0).toByte()), this, changeQuickRedirect, false, 4165
                ).isSupported
            ) {
                findViewById<SlideButton>(R.id.switchSelectedImageView)?.setState(value)
                field = value
            }
        }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchItemView)
        // The !! makes the titleText attribute required, because getString returns null when the
        // attribute is absent.
        titleText = typedArray.getString(R.styleable.SwitchItemView_titleText)!!
        switchSelected = typedArray.getBoolean(R.styleable.SwitchItemView_switchSelected, false)
        typedArray.recycle()

        // Because this is passed as root, the layout's views are attached to this view and
        // rootView is this view itself.
        val rootView = LayoutInflater.from(context).inflate(R.layout.common_switch_item_layout, this)
        rootView.findViewById<TextView>(R.id.titleTextView)!!.text = titleText
        rootView.findViewById<SlideButton>(R.id.switchSelectedImageView)!!.setState(switchSelected)
        rootView.findViewById<SlideButton>(R.id.switchSelectedImageView)!!.setSlideListener(object :SlideButton.SlideListener{
            override fun onOpened() {
                if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4169
                    ).isSupported
                ) {
                    // The slide callbacks only notify the listener. They leave switchSelected as
                    // it was, so the field can differ from what the user sees.
                    if(onSwitchClickListener != null)
                    {
                        onSwitchClickListener?.onSwitchChanged(true)
                    }
                 }
            }

            override fun onClosed() {

                if (!PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 4170
                    ).isSupported
                ) {
                    if(onSwitchClickListener != null) {
                        onSwitchClickListener?.onSwitchChanged(false)
                    }
                }
            }
        })
    }

    /**
     * Changes only the button and not switchSelected, so reading switchSelected afterwards can
     * return an older value.
     */
    fun setSwitchState(isSelected: Boolean) {

        if (!PatchProxy.proxy(
                arrayOf<Any?>((if (isSelected) 1 else 0).toByte()), this, changeQuickRedirect, false, 4166
            ).isSupported
        ) {
            findViewById<SlideButton>(R.id.switchSelectedImageView)!!.setState(isSelected)
        }
    }

    /**
     * Shared by all instances and read by the PatchProxy calls in this class and in its slide
     * listener.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    interface OnSwitchClickListener {
        fun onSwitchChanged(checked: Boolean)
    }
}
