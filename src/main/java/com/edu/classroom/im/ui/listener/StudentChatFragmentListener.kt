/*
 * Contract whose implementations are handed a StudentChatFragment through bind.
 */
package com.edu.classroom.im.ui.listener

import com.edu.classroom.im.ui.view.StudentChatFragment

interface StudentChatFragmentListener {
    fun bind(fragment: StudentChatFragment)
}
