/*
 * Converts text holding HTML-like markup and <tex> blocks into a SpannableStringBuilder with
 * styling, image and formula spans. parse saves existing CharacterStyle spans keyed by the text
 * they cover, swaps each <tex> body for a numbered placeholder stored in idMap, and turns newlines
 * into <br />. It then runs HtmlParser.fromHtml with a tag handler that attaches alignment,
 * strike, underline, size, image and formula spans. Line decorations gather in one
 * LineDecorationSpan laid over the whole result, and the saved styles are put back at their text.
 * Image and formula sizes pass through scaleFactor, and parse or sizing errors go to
 * parserListener.
 */
package com.edu.ev.latex.android

import android.content.Context
import android.graphics.Paint
import android.text.Editable
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.BulletSpan
import android.text.style.CharacterStyle
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.ReplacementSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan

import com.edu.ev.latex.core.FontMetrics
import com.edu.ev.latex.core.LatexParser
import com.edu.ev.latex.core.LatexNode
import com.edu.ev.latex.config.LaTeXtConfig
import com.edu.ev.latex.core.listener.ParseErrorListener
import com.edu.ev.latex.android.span.CustomImageSpan
import com.edu.ev.latex.android.span.Argb4444PlaceholderDrawable
import com.edu.ev.latex.android.span.PlaceholderDrawable
import com.edu.ev.latex.android.span.TeXIconSpan
import com.edu.ev.latex.android.span.decoration.LineDecorationSpan
import com.edu.ev.latex.android.span.decoration.DecorationType
import com.edu.ev.latex.android.span.decoration.DoubleLineDecoration
import com.edu.ev.latex.android.span.decoration.DashLineDecoration
import com.edu.ev.latex.android.span.decoration.DotLineDecoration
import com.edu.ev.latex.android.span.decoration.CircleDecoration

import java.net.URLDecoder
import java.util.regex.Pattern

class LatexSpanBuilder(
    private val context: Context,
    private val textSize: Float,
    flags: Int = 0,
    private val maxWidth: Int,
    private val maxHeight: Int = 0,
    private val parserListener: ParseErrorListener,
    private val keywordListener: ((tag: String, editable: Editable, where: Int, attributes: HashMap<String, String>) -> Unit)? = null
) {
    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var flags: Int

    /**
     * The flags argument is mapped to FontMetrics bits: 1 gives LEFT, 2 gives CENTER, 3 gives
     * both, and any other value, including the default 0, gives JUSTIFY.
     */
    init {
        this.flags = when (flags) {
            1 -> FontMetrics.LEFT
            2 -> FontMetrics.CENTER
            3 -> FontMetrics.LEFT or FontMetrics.CENTER
            else -> FontMetrics.JUSTIFY
        }
        // The paint gets the screen density and text size; it is passed to ImageInfoFactory when
        // plain and LaTeX images are sized.
        val dm = context.resources.displayMetrics
        paint.density = dm.density
        paint.textSize = textSize
    }

    /**
     * Only createImageSpan passes this to ImageInfoFactory.create; LaTeX images do not receive it.
     */
    var enabled = false

    fun parse(charSequence: CharSequence): SpannableStringBuilder {
        val charSequenxe = SpannableStringBuilder(charSequence)
        val builder = charSequenxe as Editable
        val map = HashMap<String, ArrayList<CharacterStyle>>()
        // fromHtml receives a plain String, so spans on the input are lost; they are saved here by
        // covered text and reapplied at the end, with spans over identical text sharing one list.
        for (span in charSequenxe.getSpans(0, charSequenxe.length, CharacterStyle::class.java)) {
            val start = charSequenxe.getSpanStart(span)
            val end = charSequenxe.getSpanEnd(span)
            val str: String = charSequenxe.subSequence(start, end).toString()
            if (map[str] == null || map[str].isNullOrEmpty()) {
                map[str] = ArrayList()
            }
            map[str]!!.add(span)
        }

        val idMap = HashMap<String, String>()
        var diff = 0
        val latexStr = builder.toString()
        if (builder.contains("<tex")) {
            // The matcher scans the unchanged string latexStr while builder is edited, so diff
            // tracks how far builder offsets have drifted. Example: "<tex>ab</tex>" is 13 chars
            // and "<tex id=0></tex>" is 16, so diff becomes -3 and the next match lands 3 chars
            // later in builder.
            val mt = TEX_PATTERN.matcher(latexStr)
            while (mt.find()) {
                val content = mt.group(1)!!
                val start = mt.start() - diff
                val end = mt.end() - diff
                // idMap.size is read before the put below, so the length uses the same id that the
                // replacement text gets.
                diff += mt.group().length - "<tex id=${idMap.size}></tex>".length
                // Escaped angle brackets in the formula body are restored before the body is
                // stored for LatexParser.
                val contentVal = content.replace("&lt;", "<").replace("&gt;", ">")
                idMap[idMap.size.toString()] = contentVal
                builder.replace(start, end, "<tex id=${idMap.size - 1}></tex>")
            }
        }

        var html = builder.toString()
        // This runs after the tex bodies are stored, so newlines inside formulas stay in idMap
        // unchanged.
        if (html.contains("\n")) {
            html = html.replace("\n", "<br />")
        }

        val lineSpan = LineDecorationSpan()
        // Each branch treats where to the current end of editable as the tag's content range.
        val text = HtmlParser.fromHtml(html, object : LatexTagHandler {
            override fun handleTag(tag: String, editable: Editable, where: Int, attributes: HashMap<String, String>) {
                when (tag) {
                    DecorationType.DIV.label -> {
                        val style = attributes["style"] ?: ""
                        /* 对齐方式 */
                        val alignment = when {
                            // "center" is checked first, so a style naming both words aligns to
                            // center.
                            style.contains("center") -> Layout.Alignment.ALIGN_CENTER
                            style.contains("right") -> Layout.Alignment.ALIGN_OPPOSITE
                            else -> Layout.Alignment.ALIGN_NORMAL
                        }
                        val length = editable.length
                        editable.setSpan(
                            AlignmentSpan.Standard(alignment),
                            where,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    DecorationType.SOUT.label -> editable.setSpan(
                        StrikethroughSpan(),
                        where,
                        editable.length,
                        Spanned.SPAN_MARK_MARK
                    )
                    DecorationType.ULINE.label -> editable.setSpan(
                        UnderlineSpan(),
                        where,
                        editable.length,
                        Spanned.SPAN_MARK_MARK
                    )
                    // Image spans already placed over the range are removed and replaced by a
                    // CustomImageSpan plus its click span on the last character; a null or formula
                    // result from createSpanFor sets nothing here.
                    DecorationType.IMG.label -> {
                        val spans = editable.getSpans(where, editable.length, ImageSpan::class.java)
                        for (span in spans) {
                            editable.removeSpan(span)
                        }
                        val span = createSpanFor(editable, attributes)
                        if (span is CustomImageSpan) {
                            editable.setSpan(span, editable.length - 1, editable.length, Spannable.SPAN_MARK_MARK)
                            editable.setSpan(span.clickSpan, editable.length - 1, editable.length, Spannable.SPAN_MARK_MARK)
                        }
                    }
                    DecorationType.TEX.label -> {
                        // A missing id attribute or an id absent from idMap throws a
                        // NullPointerException from the !! operators.
                        val data = idMap[attributes["id"]!!]!!
                        val root = LatexParser.parse(data, textSize, parserListener, flags)
                        appendFormula(editable, root)
                    }
                    // Decorations end at editable.length - 1, the index of the last content
                    // character.
                    DecorationType.UULINE.label -> lineSpan.addLine(
                        DoubleLineDecoration(
                            where,
                            editable.length - 1
                        )
                    )
                    DecorationType.DOTLINE.label -> lineSpan.addLine(
                        DotLineDecoration(
                            where,
                            editable.length - 1
                        )
                    )
                    DecorationType.DASHLINE.label -> lineSpan.addLine(
                        DashLineDecoration(
                            where,
                            editable.length - 1
                        )
                    )
                    DecorationType.SUP.label, DecorationType.SUB.label -> {
                        // Sub- and superscripts get 70% of the text size, truncated: a textSize of
                        // 40 gives 28.
                        val absoluteSizeSpan = AbsoluteSizeSpan((textSize * 0.7).toInt())
                        editable.setSpan(
                            absoluteSizeSpan,
                            where,
                            editable.length,
                            Spanned.SPAN_MARK_MARK
                        )
                    }
                    "ruby" -> {
                        lineSpan.addLine(CircleDecoration(where, editable.length - 1))
                    }
                    "rt" -> {
                        // Ruby annotation text is deleted outright; only the base text keeps a
                        // CircleDecoration.
                        editable.delete(where, editable.length)
                    }
                    //ul
                    "li" -> {
                        val spans = editable.getSpans(where, editable.length, BulletSpan::class.java)
                        for (span in spans) {
                            editable.removeSpan(span)
                        }
                        // Bullet spans are dropped and a middle dot is inserted as a plain
                        // character instead.
                        editable.insert(where, "·")
                    }
                    //keyword
                    "keyword" -> {
                        keywordListener?.invoke(tag, editable, where, attributes)
                    }
                }
            }

        })

        val spanString = SpannableStringBuilder(text)
        // The decoration span is set only when some decoration was added.
        if (!lineSpan.isEmpty) {
            spanString.setSpan(lineSpan, 0, spanString.length, Spanned.SPAN_MARK_MARK)
        }

        for (key in map.keys) {
            // Only the first occurrence of each saved text is restyled, and text no longer present
            // after conversion is skipped.
            val start = spanString.indexOf(key)
            if (start < 0) {
                continue
            }
            val end = start + key.length
            val list = map[key]
            for (item in list!!) {
                spanString.setSpan(item, start, end, Spanned.SPAN_MARK_MARK)
            }
        }

        return spanString
    }

    /**
     * Any class other than "latex" is treated as a plain image. Exceptions are reported and give
     * null, so the caller sets no span.
     */
    private fun createSpanFor(editable: Editable, map: HashMap<String, String>): ReplacementSpan? {
        try {
            if (map["class"] != "latex") {
                return createImageSpan(map)
            } else {
                return createLatexSpan(editable, map)
            }
        } catch (e: Exception) {
            parserListener.onError(e)
            return null
        }
    }

    private fun createImageSpan(map: HashMap<String, String>): ReplacementSpan {
        var src = map["src"] ?: ""
        // These defaults stand in if type resolution or ImageInfoFactory throws; the error is
        // reported and building continues.
        var info = ImageInfo()
        var imageType = ImageType.COMMON
        try {
            imageType = resolveImageKind(map)
            info = ImageInfoFactory.create(context, paint, map, maxWidth, imageType, src,enabled)
            src = info.imgUrl
        } catch (e: Exception) {
            parserListener.onError(e)
        }

        val fallbacks = ArrayList<String>()
        // A src not starting with "http" (so https is also excluded) is prefixed with baseUrl, and
        // each configured fallback URL plus the relative src becomes a retry address.
        if (!src.startsWith("http")) {
            for (fallback in LaTeXtConfig.instance.fallbackUrls) {
                fallbacks.add("$fallback$src")
            }
            src = LaTeXtConfig.instance.baseUrl + src
        }

        val scale = scaleFactor(info.width, info.height)
        val drawable = PlaceholderDrawable(
            context.resources,
            info.width * scale,
            info.height * scale
        )

        return CustomImageSpan(drawable, src, fallbacks, imageType)
    }

    /**
     * A data-tex attribute means the formula is rendered locally; otherwise a remote LaTeX image
     * is used.
     */
    private fun createLatexSpan(editable: Editable, map: HashMap<String, String>): ReplacementSpan? {
        return if (map["data-tex"] != null) {
            createTexSpan(editable, map)
        } else {
            createLatexImageSpan(map)
        }
    }

    /**
     * A non-empty coordinate_width makes SLICE, but a class of "snapshot" or "chip" overrides it.
     */
    private fun resolveImageKind(map: HashMap<String, String>): ImageType {
        var imageType = ImageType.COMMON

        if (!TextUtils.isEmpty(map["coordinate_width"])) {
            imageType = ImageType.SLICE
        }

        val imgClass = map["class"]
        if (imgClass != null) {
            imageType = when (imgClass) {
                "snapshot" -> ImageType.SNAPSHOT
                "chip" -> ImageType.CHIP
                else -> imageType
            }
        }
        return imageType
    }

    private fun createTexSpan(editable: Editable, map: HashMap<String, String>): ReplacementSpan? {
        // Local rendering is skipped entirely when the config asks for fallback.
        if (LaTeXtConfig.instance.shouldFallback()) {
            return createLatexImageSpan(map)
        }

        val data = map["data-tex"]
        val imageSpan = run {
            var tex: String? = ""
            // The return here leaves createTexSpan itself, not just the run block, so a decode
            // failure yields an image span.
            try { tex = URLDecoder.decode(data, "utf-8") } catch (e: Exception) { parserListener.onError(e); return createLatexImageSpan(map) }

            var hasError = false
            // The wrapping listener records that an error occurred while still forwarding it to
            // parserListener.
            var listener = object :ParseErrorListener{
                override fun onError(err: Throwable) {
                    hasError = true
                    parserListener.onError(err)
                }
            }
            val root = LatexParser.parse(tex!!, textSize, listener, flags)
            if (hasError) {
                createLatexImageSpan(map)
            } else {
                // If the last character is U+FFFC, the placeholder left for the img tag, it is
                // removed so the formula takes its place. On an empty editable, last() throws,
                // which createSpanFor catches and reports.
                if (Editable.Factory.getInstance().newEditable("\uFFFC").last() == editable.last()) {
                    editable.delete(editable.lastIndex, editable.lastIndex+1)
                }
                appendFormula(editable, root)
                // Null tells the caller the formula was appended directly and no span should be
                // set.
                null
            }
        }

        return imageSpan
    }

    /**
     * Each child node of the root gets its own U+FFFC character carrying a TeXIconSpan scaled to
     * the size limits.
     */
    private fun appendFormula(editable: Editable, root: LatexNode) {
        for (inner in root.children) {
            val scale = scaleFactor(inner.width, inner.height)
            val imageSpan = TeXIconSpan(inner, scale)
            editable.append("\uFFFC")
            editable.setSpan(imageSpan, editable.length - 1, editable.length, Spannable.SPAN_MARK_MARK)
        }
    }

    private fun createLatexImageSpan(map: HashMap<String, String>): CustomImageSpan {
        var src = map["src"] ?: ""

        val fallbacks = ArrayList<String>()
        if (!src.startsWith("http")) {
            val origin = src
            for (fallback in LaTeXtConfig.instance.fallbackUrls) {
                fallbacks.add("$fallback$origin")
            }
            src = LaTeXtConfig.instance.baseUrl + src
        }

        var info = ImageInfo()
        try {
            info = ImageInfoFactory.create(context, paint, map, maxWidth, ImageType.LATEX, src)
        } catch (e: Exception) {
            parserListener.onError(e)
        }

        val scale = scaleFactor(info.width, info.height)
        var shift = 0
        // The shift is computed when any of the three values differs from -1. Example: verticle
        // 10, marginBottom 2, scale 0.5 gives a shift of -6.
        if (info.verticle != -1 || info.marginTop != -1 || info.marginBottom != -1) {
            shift = -((info.verticle + info.marginBottom) * scale).toInt()
        }

        val drawable = Argb4444PlaceholderDrawable(
            context.resources,
            info.width * scale,
            info.height * scale,
            shift
        )

        // Baseline alignment together with the negative shift lowers the formula image relative to
        // the text line.
        return CustomImageSpan(drawable, src, fallbacks, ImageType.LATEX, DynamicDrawableSpan.ALIGN_BASELINE)
    }

    /**
     * Gives the width ratio capped at 1, or, when maxHeight is positive, the smaller of the width
     * and height ratios. Example: maxWidth 300, w 600 gives 0.5; maxHeight 100, h 400 gives 0.25,
     * so 0.25 wins. Smaller images keep 1.0, and a zero w or h divides 0 by 0f and yields NaN.
     */
    private fun scaleFactor(w: Int, h: Int): Float {
        return if (maxHeight <= 0) {
            (w.coerceAtMost(maxWidth) / w.toFloat())
        } else (w.coerceAtMost(maxWidth) / w.toFloat()).coerceAtMost(h.coerceAtMost(maxHeight) / h.toFloat())
    }

    companion object {
        /**
         * The pattern matches only a bare, case-insensitive <tex> opening tag and lazily spans
         * newlines, so the "<tex id=N>" placeholders written in parse are not matched again.
         */
        private val TEX_PATTERN = Pattern.compile("(?i)<tex>((.|\\n)*?)</tex>")
    }
}
