/*
 * Turns an image tag's attributes into an ImageInfo, choosing a sizing rule by ImageType. Common
 * and slice images read plain width and height attributes, and LaTeX images parse a style string.
 * Chip images shrink to fit the line width and the paint's text size. Snapshot images pick one
 * size from a comma-separated spec list and rewrite the URL to match. Every length goes through
 * parseDimension, which reads the unit from the text.
 */
package com.edu.ev.latex.android

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.WindowManager
import com.edu.ev.latex.config.util.dip

internal object ImageInfoFactory {

	@Suppress("UnnecessaryVariable")
	fun create(ctx: Context,
			   paint: Paint,
			   attributes: HashMap<String, String>,
			   totalWidth: Int,
			   imageType: ImageType,
			   imgUrl: String,
			   isTablet: Boolean = false): ImageInfo {
		return when (imageType) {
			ImageType.COMMON -> buildCommonImage(ctx, paint, attributes, imgUrl)
			ImageType.LATEX -> buildLatexImage(ctx, paint, attributes, imgUrl)
			ImageType.SLICE -> buildSliceImage(ctx, paint, attributes, totalWidth, imgUrl)
			ImageType.CHIP -> buildChipImage(ctx, paint, attributes, totalWidth, imgUrl)
			ImageType.SNAPSHOT -> buildSnapshotImage(ctx, paint, attributes, totalWidth, imgUrl, isTablet)
			else -> ImageInfo()
		}
	}

	private fun buildCommonImage(context: Context, paint: Paint, attributes: HashMap<String, String>, imgUrl: String): ImageInfo {
		val info = ImageInfo()
		// A missing attribute keeps the 200 default; a px or ex value with no colon, such as
		// 100px, parses to 0 because those readers look for a colon.
		attributes["width"]?.let {
			info.width = parseDimension(context, paint, it)
		}
		attributes["height"]?.let {
			info.height = parseDimension(context, paint, it)
		}
		info.imgUrl = imgUrl
		return info
	}

	private fun buildLatexImage(context: Context, paint: Paint, attributes: HashMap<String, String>, imgUrl: String): ImageInfo {
		val info = ImageInfo()
		info.imgUrl = imgUrl
		attributes["style"]?.let { style ->
			if (style.isEmpty().not()) {
				// Spaces are stripped and entries split on semicolons, so "width: 2ex; height:
				// 3ex" yields "width:2ex" and "height:3ex", each passed whole to parseDimension.
				style.replace(" ", "").split(";").forEach {
					when {
						it.startsWith("width") -> info.width = parseDimension(context, paint, it)
						it.startsWith("height") -> info.height = parseDimension(context, paint, it)
						it.startsWith("vertical-align") -> info.verticle = parseDimension(context, paint, it)
						it.startsWith("margin-top") -> info.marginTop = parseDimension(context, paint, it)
						it.startsWith("margin-bottom") -> info.marginBottom = parseDimension(context, paint, it)
					}
				}
			}
		}
		return info
	}

	private fun buildSliceImage(context: Context, paint: Paint, attributes: HashMap<String, String>, totalWidth: Int, imgUrl: String): ImageInfo {
		val info = ImageInfo()
		info.imgUrl = imgUrl
		attributes["coordinate_width"]?.let {
			info.width = parseDimension(context, paint, it)
		}
		attributes["coordinate_height"]?.let {
			info.height = parseDimension(context, paint, it)
		}
		return info
	}

	private fun buildSnapshotImage(context: Context, paint: Paint, attributes: HashMap<String, String>, totalWidth: Int, imgUrl: String, isTablet: Boolean): ImageInfo {
		val info = ImageInfo()
		info.imgUrl = imgUrl
		attributes["data-spec"]?.let { specString ->
			if (specString.isEmpty()) return info

			val metrics = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.run {
				DisplayMetrics().apply { getMetrics(this@apply) }
			}
			// For example, totalWidth 1080 at density 3 gives 360; if font_size parses to 48 and
			// the text size is 36, scale is 0.75 and minWidth becomes 480.
			var minWidth = totalWidth / metrics.density
			val fontSizeAttr = attributes["font_size"] ?: "16"
			val fontSize = parseDimension(context, paint, fontSizeAttr).toFloat()
			val scale = paint.textSize / fontSize
			minWidth = minWidth.toInt().div(scale).toFloat()

			val items = specString.split(",")
			// isTablet is always false in the else call, so 480 maps to "411" through the fixed
			// bands.
			val breakpoint = when {
				isTablet -> selectSliceSpec(minWidth.toInt(), items)
				else -> chooseBreakpoint(minWidth.toInt(), isTablet)
			}
			// No breakpoint leaves the defaults and the original URL.
			if (breakpoint.isEmpty()) return info

			// Only the first spec entry matching the breakpoint is applied.
			for (item in items) {
				if (item.startsWith(breakpoint)) {
					// Entries read as spec-width-height; "411-400-260" with scale 0.75 and density
					// 3 gives width 900 and height 585.
					val specMatches = item.split("-")
					info.spec = specMatches[0].toInt()
					info.width = (scale * metrics.density * specMatches[1].toInt()).toInt()
					info.height = (scale * metrics.density * specMatches[2].toInt()).toInt()
					info.scale = scale

					// The last hyphen-separated part of the URL is replaced by the spec plus .png,
					// so "img-abc-base" becomes "img-abc-411.png"; a URL without a hyphen becomes
					// "411.png".
					val imgMatches = imgUrl.split("-")
					var finalUrl = ""
					imgMatches.forEachIndexed { index, match ->
						if (index != imgMatches.size - 1) {
							finalUrl += "$match-"
						}
					}
					finalUrl += info.spec
					info.imgUrl = "$finalUrl.png"
					break
				}
			}
		}
		return info
	}

	private fun buildChipImage(context: Context, paint: Paint, attributes: HashMap<String, String>, totalWidth: Int, imgUrl: String): ImageInfo {
		val info = ImageInfo()
		info.imgUrl = imgUrl
		attributes["coordinate_width"]?.let {
			info.width = parseDimension(context, paint, it)
		}
		attributes["coordinate_height"]?.let {
			info.height = parseDimension(context, paint, it)
		}

		var intermediateScale = 1f
		if (info.width > totalWidth) {
			intermediateScale = totalWidth.toFloat() / info.width
		}
		info.width = (info.width * intermediateScale).toInt()
		info.height = (info.height * intermediateScale).toInt()

		val fontSizeAttr = attributes["font_size"] ?: "16"
		// Width is first scaled to fit totalWidth, and the font size by the same factor; if it
		// still exceeds the text size the image shrinks by their ratio. For example, 1200 by 800
		// into 600 gives factor 0.5, then font size 64 becomes 32. Against text size 24, 600 by
		// 400 ends as 450 by 300.
		val fontSize = (intermediateScale * parseDimension(context, paint, fontSizeAttr)).toInt()
		var scale = 1f
		// The zero check keeps the division defined.
		if (fontSize != 0 && fontSize > paint.textSize) {
			scale = paint.textSize / fontSize.toFloat()
		}
		info.width = (info.width * scale).toInt()
		info.height = (info.height * scale).toInt()
		return info
	}

	/**
	 * The first matching substring decides the unit; em and % values ignore their number and give
	 * twice the text size, and values with no listed unit go to dip.
	 */
	private fun parseDimension(context: Context, paint: Paint, value: String): Int {
		val result = when {
			value.contains("em") -> paint.textSize * 2
			value.contains("%") -> paint.textSize * 2
			value.contains("ex") -> parseExLength(value, paint)
			value.contains("px") -> parsePxLength(context, value)
			else -> parseDpLength(context, value)
		}
		return result.toInt()
	}

	private fun parseExLength(value: String, paint: Paint): Float {
		val start = value.indexOf(":")
		val end = value.indexOf("ex")
		val bounds = Rect()
		val tempString = "测试ts(）"
		paint.getTextBounds(tempString, 0, tempString.length, bounds)
		val textHeight = bounds.height()
		paint.getTextBounds("x", 0, 1, bounds)
		val xHeight = bounds.height().toFloat()
		// The x-height cancels out, so the result is half the number before ex, times the sample
		// string's bounds height, times 0.8; "height:2ex" with height 30 gives 24.
		val correctionFactor = textHeight / xHeight

		return if (start >= 0 && end >= 0 && start < value.length && end < value.length) {
			((value.substring(start + 1, end).toFloat()) / 2f) * xHeight * correctionFactor * 0.8f
		} else {
			0f
		}
	}

	private fun parsePxLength(context: Context, value: String): Float {
		val start = value.indexOf(":")
		val end = value.indexOf("px")
		// The number between the colon and px takes the same dip conversion as unitless values;
		// lacking either marker gives 0.
		return if (start >= 0 && end >= 0 && start < value.length && end < value.length)
			parseDpLength(context, value.substring(start + 1, end)) else 0f
	}

	private fun parseDpLength(context: Context, value: String): Float {
		return dip(context, value.toFloat())
	}

	/**
	 * Malformed entries are skipped; the rest are sorted by width and the first at least minWidth
	 * wins, so "320-300-200,411-400-260" with 350 returns "411".
	 */
	private fun selectSliceSpec(minWidth: Int, items: List<String>): String {
		val specList = arrayListOf<SnapShotSpec>()
		items.forEach {
			try {
				val matches = it.split("-")
				val spec = matches[0]
				val width = matches[1].toInt()
				specList.add(SnapShotSpec(spec = spec, width = width, origin = it))
			} catch (e: Exception) {
			}
		}
		if (specList.size > 1) {
			specList.sortWith(SizeComparator())
		}
		for (spec in specList) {
			if (minWidth <= spec.width) return spec.spec
		}
		return ""
	}

	/**
	 * Bands: 0 or less gives empty, below 375 "320", below 411 "375", below 534 "411", below 768
	 * "534", else "768"; tablets get the next band up.
	 */
	@Suppress("NAME_SHADOWING")
	private fun chooseBreakpoint(minWidth: Int, isTablet: Boolean): String {
		var spec = ""
		when {
			minWidth < 320 -> {
				when {
					minWidth <= 0 -> spec = ""
					isTablet -> spec = "375"
					else -> spec = "320"
				}
			}
			0 <= minWidth && minWidth < 375 -> {
				when {
					isTablet -> spec = "375"
					else -> spec = "320"
				}
			}
			0 <= minWidth && minWidth < 411 -> {
				when {
					isTablet -> spec = "411"
					else -> spec = "375"
				}
			}
			0 <= minWidth && minWidth < 534 -> {
				when {
					isTablet -> spec = "534"
					else -> spec = "411"
				}
			}
			0 <= minWidth && minWidth < 768 -> {
				when {
					isTablet -> spec = "768"
					else -> spec = "534"
				}
			}
			else -> spec = "768"
		}
		return spec
	}

	/**
	 * Orders entries by their width as SnapShotSpec.
	 */
	class SizeComparator<T> : Comparator<T> {
		override fun compare(a: T, b: T): Int = compareValues((a as SnapShotSpec).width, (b as SnapShotSpec).width)
	}
}
