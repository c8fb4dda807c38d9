/*
 * Kinds of image that ImageInfoFactory sizes by separate rules.
 */
package com.edu.ev.latex.android

enum class ImageType {
	COMMON,
	LATEX,
	SLICE,
	CHIP,
	SNAPSHOT
}
