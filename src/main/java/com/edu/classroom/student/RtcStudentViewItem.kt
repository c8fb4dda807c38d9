/*
 * A list item for one student that the diff-based list compares by status, user id and serial
 * number. Binding hands the wrapper and view model to a StudentViewHolder and keeps that holder,
 * so notifyRefresh can redraw it later.
 */
package com.edu.classroom.student

import androidx.recyclerview.widget.RecyclerView
import com.android.clivia.DiffItem
import com.edu.android.daliketang.R

class RtcStudentViewItem(
	val userInfoWrapper: UserInfoWrapper,
	private val viewModel: StudentViewModel
) : DiffItem {
	/**
	 * Holds the last holder bound, or null before the first bind.
	 */
	private var viewHolder: ViewHolderCallback? = null

	interface ViewHolderCallback {
		fun refresh()
	}

	override val viewType: Int
		get() = R.layout.viewholder_rtc_student

	/**
	 * Both checks use equals, so a change in status counts as a different item rather than as
	 * changed content.
	 */
	override fun isSameItem(newItem: DiffItem): Boolean {
		return newItem == this
	}

	override fun isContentSame(newItem: DiffItem): Boolean {
		return newItem == this
	}

	override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
		if (holder is StudentViewHolder) {
			holder.bind(userInfoWrapper, viewModel)
			// StudentViewHolder is stored as a ViewHolderCallback, so it implements that
			// interface.
			this.viewHolder = holder
		}
	}

	override fun equals(other: Any?): Boolean {
		if (other === this) {
			return true
		}
		if (other !is RtcStudentViewItem) {
			return false
		}
		val oldInfo = userInfoWrapper.userInfo
		val newInfo = other.userInfoWrapper.userInfo
		// Two items are equal only when status, user id and serial number all match. Other fields
		// of the record are ignored.
		return !(newInfo.status != oldInfo.status || newInfo.user_id != oldInfo.user_id ||
				newInfo.serial_number != oldInfo.serial_number)
	}

	override fun hashCode(): Int {
		val info = userInfoWrapper.userInfo
		// The hash sums the same three fields that equals compares, so equal items give equal
		// hashes.
		return info.serial_number.hashCode() + info.user_id.hashCode() + info.status.hashCode()
	}

	fun notifyRefresh() {
		viewHolder?.refresh()
	}

	override fun toString(): String {
		return "RtcStudentViewItem(userInfoWrapper=$userInfoWrapper, viewModel=$viewModel)"
	}
}
