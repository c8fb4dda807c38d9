/*
 * Gives a view a rounded-rectangle outline whose corner radius is set when the provider is built.
 */
package com.edu.classroom.student

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

internal class OutlineRoundProvider(private val radius: Float) : ViewOutlineProvider() {

	override fun getOutline(view: View, outline: Outline) {
		val rect = Rect()
		// The drawing rect includes scroll offsets, so subtracting left and top leaves the size.
		// For example, (100, 0, 300, 150) becomes (0, 0, 200, 150).
		view.getDrawingRect(rect)
		val l = 0
		val t = 0
		val r = rect.right - rect.left - l
		val b = rect.bottom - rect.top - t
		outline.setRoundRect(Rect(l, t, r, b), radius)
	}

}
