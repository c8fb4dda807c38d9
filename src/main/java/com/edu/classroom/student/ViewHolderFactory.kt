/*
 * Implements the clivia holder factory by wrapping each given view in a StudentViewHolder that
 * receives the injected user state controller.
 */
package com.edu.classroom.student

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.edu.classroom.user.api.UserStateController
import javax.inject.Inject

class ViewHolderFactory @Inject constructor(
	private val userManager: UserStateController
) : com.android.clivia.ViewHolderFactory {

	override fun createViewHolder(view: View): RecyclerView.ViewHolder {
		return StudentViewHolder(view, userManager)
	}
}
