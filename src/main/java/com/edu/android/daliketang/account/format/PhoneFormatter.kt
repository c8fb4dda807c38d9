/*
 * Inserts spaces into digit strings for display and removes them again for input. Grouping is by
 * character count alone, so a string that already has spaces should be stripped before it is
 * formatted again. Null gives an empty string in every function, and removeSpaces and stripSpaces
 * return the same result.
 */
package com.edu.android.daliketang.account.format

import android.text.TextUtils

class PhoneFormatter {
    companion object {
        /**
         * Groups the string as 3, then 4, then the rest. For example, 11 chars "13812345678"
         * becomes "138 1234 5678", 5 chars "13812" becomes "138 12", and lengths 0 to 3 come back
         * unchanged.
         */
        fun formatPhoneNumber(phoneNumber: String?): String {
            if (phoneNumber == null) return ""
            val formattedText: String
            when (phoneNumber.length) {
                in 4..7 -> {
                    val first = phoneNumber.substring(0, 3)
                    val second = phoneNumber.substring(3, phoneNumber.length)
                    formattedText = "$first $second"
                }
                in 8..Int.MAX_VALUE -> {
                    val first = phoneNumber.substring(0, 3)
                    val second = phoneNumber.substring(3, 7)
                    val third = phoneNumber.substring(7, phoneNumber.length)
                    formattedText = "$first $second $third"
                }
                else -> formattedText = phoneNumber
            }
            return formattedText
        }

        fun removeSpaces(s: String?): String {
            // Null and empty input both return "" before replace runs.
            if (TextUtils.isEmpty(s)) return ""
            return s?.replace(" ", "") ?: ""
        }

        /**
         * Splits off the first three characters one by one and keeps the rest as one group. For
         * example, "12345" becomes "1 2 3 45", "12" becomes "1 2", and lengths 0 and 1 come back
         * unchanged.
         */
        fun formatSpacedDigits(text: String?): String {
            if (text == null) return ""
            val spacedText: String
            spacedText = when (text.length) {
                in 2..2 -> {
                    // 如果字符串长度为2，两个字符之间加一个空格
                    "${text.substring(0, 1)} ${text.substring(1, text.length)}"
                }
                in 3..3 -> {
                    // 如果字符串长度为3，每个字符之间加一个空格
                    "${text.substring(0, 1)} ${text.substring(1, 2)} ${text.substring(2, text.length)}"
                }
                in 4..Int.MAX_VALUE -> {
                    // 如果字符串长度大于3，前三个字符各自分开，其余字符作为一组
                    "${text.substring(0, 1)} ${text.substring(1, 2)} ${text.substring(2, 3)} ${text.substring(3, text.length)}"
                }
                else -> text
            }
            return spacedText
        }

        fun stripSpaces(s: String?): String {
            if (TextUtils.isEmpty(s)) return ""
            // The isEmpty check above has already returned on null, so the !! cannot fail here.
            return s!!.replace(" ", "")
        }
    }
}
