/*
 * Shared click listener whose handler does nothing for any view, including null.
 */
package com.example.homework.fragment

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
