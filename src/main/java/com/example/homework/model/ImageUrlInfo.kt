/*
 * Value holder for an image URL with its width and height; two instances are equal only when all
 * three fields match.
 */
package com.example.homework.model

class ImageUrlInfo(val url: String, private val width: Int, private val height: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is ImageUrlInfo) {
            return url == other.url &&
                    width == other.width && height == other.height
        }
        return false
    }

    /**
     * Folds url, width and height with the multiply-by-31 scheme, so instances that equals accepts
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageUrlInfoBean(url=$url, width=$width, height=$height)"
    }
}
