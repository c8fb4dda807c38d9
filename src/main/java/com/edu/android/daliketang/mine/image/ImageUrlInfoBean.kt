/*
 * Holds an image URL with its width and height, compared by value.
 */
package com.edu.android.daliketang.mine.image

data class ImageUrlInfoBean(val url: String, val width: Int, val height: Int)
