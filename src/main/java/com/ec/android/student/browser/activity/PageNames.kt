package com.ec.android.student.browser.activity

/**
 * Maps one known page title to the name "teacher_detail" and returns every other title unchanged.
 */
fun String.toPageName(): String {
    return if (this == "老师简介") {
        "teacher_detail"
    } else {
        this
    }
}
