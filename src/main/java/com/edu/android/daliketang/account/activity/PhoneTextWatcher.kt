/*
 * Mirrors Android's three TextWatcher callbacks. The input fragment passes an implementation to
 * bindPhoneInputListener to react to edits of the phone field.
 */
package com.edu.android.daliketang.account.activity

import android.text.Editable

interface PhoneTextWatcher {

    fun afterTextChanged(editable: Editable)

    fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                           after: Int)

    fun onTextChanged(s: CharSequence, start: Int, before: Int,
                       count: Int)
}
