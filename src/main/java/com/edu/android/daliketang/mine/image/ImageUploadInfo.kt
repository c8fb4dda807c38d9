/*
 * Holds a file path with its token; equality compares both fields.
 */
package com.edu.android.daliketang.mine.image

data class ImageUploadInfo(val filePath: String, val token: String)
