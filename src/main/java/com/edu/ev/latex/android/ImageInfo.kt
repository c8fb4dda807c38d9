/*
 * Holds an image's size, alignment offsets, spec, font size, scale and URL.
 */
package com.edu.ev.latex.android

data class ImageInfo(var width: Int = 200,
					 var height: Int = 200,
					 var verticle: Int = -1,
					 var marginTop: Int = -1,
					 var marginBottom: Int = -1,
					 var spec: Int = 0,
					 var fontSize: Int = 16,
					 var scale: Float = 1f,
					 var imgUrl: String = "")
