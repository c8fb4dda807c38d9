/*
 * A Runnable that starts the toast view's animation; showToast posts it 10 ms after showing the
 * popup.
 */
package com.edu.android.daliketang.account.activity

import com.edu.android.daliketang.account.widget.PositiveToastView

class ToastDismissTask(private val view: PositiveToastView) : Runnable {
    override fun run() {
        view.playAnimation()
    }
}
