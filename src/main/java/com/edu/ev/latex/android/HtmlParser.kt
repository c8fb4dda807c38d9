/*
 * Converts HTML to a Spanned with Android's Html while telling a LatexTagHandler about elements as
 * they close, with the output offset where each began and its attributes. A dummy leading tag lets
 * the parser take over the XML reader once. From then on every SAX event goes first to Html's own
 * content handler, so its usual spans are still built. Element starts are then pushed on a stack
 * so each end tag can be paired with its start.
 */
package com.edu.ev.latex.android

import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.Spanned
import java.util.ArrayDeque
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.Locator
import org.xml.sax.XMLReader

class HtmlParser private constructor(private val handler: LatexTagHandler) : Html.TagHandler, ContentHandler {
	companion object HtmlParserCompanion {
		// The leading unknown tag makes Html call handleTag first, which lets this parser take over the XML reader's content handler.
		fun fromHtml(html: String, handler: LatexTagHandler): Spanned {
			// API 24 and later take the overload with a flags argument, passed here as 16.
			return if (Build.VERSION.SDK_INT >= 24)
				Html.fromHtml("<inject/>$html", 16, null, HtmlParser(handler))
			else
				Html.fromHtml("<inject/>$html", null, HtmlParser(handler))
		}
	}

	private class ElementInfo constructor(val localName: String, val textStart: Int, val attributeMap: HashMap<String, String>)

	private lateinit var text: Editable
	/**
	 * Html's own content handler, null until the first handleTag; every SAX callback below
	 * forwards to it with !!, so they depend on that swap coming first.
	 */
	private var delegate: ContentHandler? = null
	private var rootFlag = true
	private var depth = 1
	private val elementStack = ArrayDeque<ElementInfo>()

	override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
		// Only the first call swaps handlers; later unknown tags reach here through the delegate
		// and are ignored.
		if (delegate == null) {
			this.text = output
			delegate = xmlReader.contentHandler
			xmlReader.contentHandler = this
			val length = tag.length
			val attributes = HashMap<String, String>()
			elementStack.addLast(ElementInfo(tag, length, attributes))
		}
	}

	override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
		// Forwarding first lets Html append its output before the start offset is read.
		delegate!!.startElement(uri, localName, qName, attributes)
		val attributeMap = HashMap<String, String>(attributes.length)

		for (i in 0 until attributes.getLength()) {
			val k = attributes.getLocalName(i)
			val v = attributes.getValue(i)
			attributeMap[k] = v
		}

		elementStack.addLast(ElementInfo(localName, this.text.length, attributeMap))
	}

	override fun endElement(uri: String, localName: String, qName: String) {
		delegate!!.endElement(uri, localName, qName)
		// Unclosed entries above the match are dropped; if no entry matches, the stack empties and
		// the handler is not called.
		while (this.elementStack.isNotEmpty() && (this.elementStack.peekLast() as ElementInfo).localName != localName) {
			this.elementStack.pollLast()
		}

		val info = this.elementStack.pollLast() as ElementInfo?
		if (info != null) {
			this.handler.handleTag(localName, this.text, info.textStart, info.attributeMap)
		}
	}

	override fun setDocumentLocator(locator: Locator) {
		this.delegate!!.setDocumentLocator(locator)
	}

	override fun startDocument() {
		this.delegate!!.startDocument()
	}

	override fun endDocument() {
		this.delegate!!.endDocument()
	}

	override fun startPrefixMapping(prefix: String, uri: String) {
		this.delegate!!.startPrefixMapping(prefix, uri)
	}

	override fun endPrefixMapping(prefix: String) {
		this.delegate!!.endPrefixMapping(prefix)
	}

	override fun characters(ch: CharArray, start: Int, length: Int) {
		this.delegate!!.characters(ch, start, length)
	}

	override fun ignorableWhitespace(ch: CharArray, start: Int, length: Int) {
		this.delegate!!.ignorableWhitespace(ch, start, length)
	}

	override fun processingInstruction(target: String, data: String) {
		this.delegate!!.processingInstruction(target, data)
	}

	override fun skippedEntity(name: String) {
		this.delegate!!.skippedEntity(name)
	}
}
