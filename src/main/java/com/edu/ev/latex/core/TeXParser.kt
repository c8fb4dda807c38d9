/*
 * Turns one formula's LaTeX source into a tree of MathNodes by recursive descent, moving a cursor
 * pos through src. Every node goes into the HorizontalList on top of frames, so a group pushes a
 * fresh list, parses into it, and then pops it as one node. Each reader is told which Stop kinds
 * may end it; parseToken returns the first such stop it meets, and any unexpected closer raises
 * ParseException. Commands that take arguments in stages push TokenListeners, which drive and
 * addNode feed and retire; queuedArgs and letterFace are temporary state that the xArrow and face
 * helpers set and then restore.
 */
package com.edu.ev.latex.core

import android.graphics.Color
import com.edu.ev.latex.arrow.ArrowHandler
import com.edu.ev.latex.arrow.ArrowKinds
import com.edu.ev.latex.arrow.OperatorParser
import java.util.ArrayDeque

/**
 * Reads the math-mode LaTeX of one formula into a HorizontalList of MathNodes. Anything it
 * cannot read throws ParseException. Rows split by \\ at the top become one ArrayNode aligned by
 * [flags] (FontMetrics.LEFT / CENTER / JUSTIFY).
 */
class TeXParser(private val src: String, private val flags: Int = FontMetrics.JUSTIFY) {
    /**
     * Index of the next unread character of src; every reader advances it past what it consumed.
     */
    private var pos = 0
    /**
     * Stack of lists under construction. The top one receives every appended node, and each push
     * here is paired with a pop in a finally block.
     */
    private val frames = ArrayDeque<HorizontalList>()
    /**
     * Listeners pushed by commands; the top one is the one being fed arguments or finished.
     */
    private val listeners = ArrayDeque<TokenListener>()

    /** Arguments read ahead for the listener being driven (see xArrow). */
    private var queuedArgs: ArrayDeque<MathNode>? = null

    /** Face forced on letters by \mathrm, \mathbf ... (null: italic letters). */
    private var letterFace: FaceKind? = null

    /**
     * Ways a parse loop can end: end of input, a closing }, ], &, \\, \right, or \end{...}. Each
     * caller passes the subset it accepts.
     */
    private enum class Stop { END, RBRACE, RBRACKET, AMP, NEWLINE, RIGHT, END_ENV }

    /**
     * Name read by the latest \end. A nested environment's \end overwrites it, but the outer
     * environment's own \end rewrites it before environment compares it with the \begin name.
     */
    private var endName = ""

    /**
     * Each top-level \\ moves the current row list into rows and pushes a new one. For "a\\b",
     * rows ends as [a, b], and the result is one ArrayNode of two one-cell rows.
     */
    fun parse(): HorizontalList {
        val root = HorizontalList()
        val rows = ArrayList<HorizontalList>()
        var row = root
        frames.push(row)
        while (true) {
            // A top-level & is accepted as a stop but then ignored, so cells only matter inside
            // environments.
            val stop = parseLoop(setOf(Stop.END, Stop.NEWLINE, Stop.AMP))
            if (stop == Stop.END) break
            if (stop == Stop.NEWLINE) {
                rows.add(frames.pop())
                row = HorizontalList()
                frames.push(row)
            }
        }
        // A listener still open at end of input completes the formula itself: its finish result
        // becomes the last row, and the stack is cleared because no further input can feed it.
        if (listeners.isNotEmpty()) {
            val result = listeners.peek().finish(this)
            listeners.clear()
            if (rows.isEmpty()) return result ?: HorizontalList()
            rows.add(result ?: HorizontalList())
        } else {
            // Otherwise the one list left on frames is the last row, since every group pushed
            // during parsing has already been popped.
            rows.add(popResult()!!)
        }
        if (rows.size == 1) return rows[0]
        // Only the CENTER bit matters here: any flags without it align the rows left.
        val align = when {
            flags and FontMetrics.CENTER != 0 -> "c"
            else -> "l"
        }
        return HorizontalList(ArrayNode(rows.map { listOf<MathNode>(it) }, align, 0.0))
    }

    // ---- the protocol of TokenListener ----

    /** True when an optional [ ] argument (or an argument read ahead) follows. */
    fun hasOptionalArg(): Boolean {
        // Queued arguments take precedence over the source. While a queue is set, the answer
        // depends only on whether it still holds an argument, and no [ is looked for.
        queuedArgs?.let { return it.isNotEmpty() }
        skipSpaces()
        return pos < src.length && src[pos] == '['
    }

    fun pushListener(listener: TokenListener) {
        listeners.push(listener)
        // onOpen runs after the push, so the listener already sits on top of the stack when it is
        // called.
        listener.onOpen(this)
    }

    /** Adds a node to the list being built. */
    fun appendNode(node: MathNode?) {
        // Null nodes are dropped, so callers may pass an optional result directly.
        if (node != null) frames.peek().add(node)
    }

    /** A listener's result: pops that listener and adds its node. */
    fun addNode(node: MathNode?) {
        val top = listeners.peek()
        // A SymbolToken on top stays, because it marks an argument still awaited and only drive
        // pops it. Any other listener is popped and closed before its node goes into the current
        // list.
        if (top != null && top !is SymbolToken) {
            listeners.pop()
            top.onClose(this)
        }
        appendNode(node)
    }

    /** Takes the list being built off the parser. */
    fun popResult(): HorizontalList? = if (frames.isEmpty()) null else frames.pop()

    /** Feeds the listeners pushed above [base] until they are done. */
    private fun drive(base: Int) {
        // Only listeners above base are handled, so an enclosing drive's listeners are left alone.
        while (listeners.size > base) {
            val top = listeners.peek()
            if (top is SymbolToken) {
                listeners.pop()
                top.onClose(this)
                val queued = queuedArgs
                val arg: MathNode = when {
                    // A queued argument is used first; an exhausted queue yields a nil node rather
                    // than reading the source.
                    queued != null -> queued.pollFirst() ?: NilNodes.create()
                    // Without a queue, an optional argument is read from a [ ] group in the
                    // source.
                    peekChar() == '[' -> {
                        pos++
                        parseGroup(Stop.RBRACKET)
                    }
                    else -> NilNodes.create()
                }
                // If popping the token brought the stack down to base, no listener is waiting and
                // the argument is dropped.
                if (listeners.size <= base) break
                listeners.peek().addArgument(this, arg)
            } else {
                // A listener not waiting for an argument is asked to emit its result. If it is
                // still on top afterwards, it is popped here, so a listener that does not remove
                // itself is retired after one emitArrow call.
                top.emitArrow(this)
                if (listeners.peek() === top) {
                    listeners.pop()
                    top.onClose(this)
                }
            }
        }
    }

    // ---- reading ----

    private fun peekChar(): Char {
        // Returns NUL at end of input, which matches none of the characters callers test for.
        skipSpaces()
        return if (pos < src.length) src[pos] else '\u0000'
    }

    private fun skipSpaces() {
        while (pos < src.length) {
            val c = src[pos]
            if (c == ' ' || c == '\n' || c == '\t' || c == '\r') {
                pos++
            } else if (c == '%') {
                // A % comment runs to the end of the line; the newline itself is skipped on the
                // next pass.
                while (pos < src.length && src[pos] != '\n') pos++
            } else {
                return
            }
        }
    }

    /**
     * Typed Nothing so it can be used inside expressions such as ?: error(...); the message
     * includes pos and the whole source.
     */
    private fun error(message: String): Nothing = throw ParseException("$message at $pos in \"$src\"")

    /** Parses into the list on top of [frames] until one of [stops]. */
    private fun parseLoop(stops: Set<Stop>): Stop {
        // Parses one token at a time. Only a Stop in stops ends the loop, and end of input without
        // END in stops throws from parseToken.
        while (true) {
            val stop = parseToken(stops)
            if (stop != null) return stop
        }
    }

    /** A group up to its closing [close] (the opening char already read), as one node. */
    private fun parseGroup(close: Stop): HorizontalList {
        val list = HorizontalList()
        frames.push(list)
        try {
            // The closing character is consumed by parseToken. The finally pops the group's list
            // even when a ParseException leaves parseLoop, so frames stays balanced.
            parseLoop(setOf(close))
        } finally {
            frames.pop()
        }
        return list
    }

    /** One argument: a {group}, a command or a single character. */
    private fun readArg(): MathNode {
        // For example, in x^{ab} the argument is the list a b, while in x^2 it is the single
        // SymbolNode for 2.
        skipSpaces()
        if (pos >= src.length) error("Missing argument")
        if (src[pos] == '{') {
            pos++
            return parseGroup(Stop.RBRACE)
        }
        // A closer or & cannot start an argument, so x^} fails here instead of consuming the
        // brace.
        if (src[pos] == '}' || src[pos] == '&') error("Missing argument")
        val list = HorizontalList()
        frames.push(list)
        try {
            // Exactly one token is parsed with no stops accepted, so an argument never swallows a
            // closing brace or a newline.
            if (parseToken(emptySet()) != null) error("Missing argument")
        } finally {
            frames.pop()
        }
        // A one-node result is unwrapped; an empty or multi-node result stays a list.
        return if (list.size == 1) list.nodes[0] else list
    }

    /** The raw text of a {group}, braces balanced, without parsing it. */
    private fun readRawArg(): String {
        skipSpaces()
        if (pos >= src.length) error("Missing argument")
        // Without a brace, the raw argument is just the next character; for example, \text x gives
        // "x".
        if (src[pos] != '{') {
            return src[pos++].toString()
        }
        // depth starts at 0 because the loop begins on the opening brace, which raises it to 1.
        var depth = 0
        val start = pos + 1
        while (pos < src.length) {
            val c = src[pos]
            // A backslash and the character after it are skipped together, so \{ and \} inside the
            // text leave depth unchanged. For example, {a\}b} returns a\}b.
            if (c == '\\') {
                pos += 2
                continue
            }
            if (c == '{') depth++
            if (c == '}') {
                depth--
                if (depth == 0) {
                    pos++
                    return src.substring(start, pos - 1)
                }
            }
            pos++
        }
        error("Missing }")
    }

    private fun readOptionalRaw(): String? {
        if (peekChar() != '[') return null
        // Reads to the first ] without counting nested brackets and returns the text between the
        // brackets.
        val end = src.indexOf(']', pos)
        if (end < 0) error("Missing ]")
        val s = src.substring(pos + 1, end)
        pos = end + 1
        return s
    }

    private fun readCommandName(): String {
        // pos is just past the backslash.
        if (pos >= src.length) error("Lone backslash")
        val start = pos
        // A command name is a run of ASCII letters, so \alpha2 yields alpha with pos left on 2.
        // Any other character, including a non-ASCII letter, forms a one-character name such as
        // \\, \, or \{.
        if (src[pos].isLetter() && src[pos].code < 128) {
            while (pos < src.length && src[pos].isLetter() && src[pos].code < 128) pos++
            return src.substring(start, pos)
        }
        pos++
        return src.substring(start, pos)
    }

    /** A delimiter after \left, \right, \big...: a character or a command naming one. */
    private fun readDelimiter(): Char {
        skipSpaces()
        if (pos >= src.length) error("Missing delimiter")
        val c = src[pos++]
        if (c != '\\') {
            // < and > stand for angle brackets; any other plain character must appear in
            // Delimiters.known.
            if (c == '<') return '⟨'
            if (c == '>') return '⟩'
            if (Delimiters.known.indexOf(c) < 0) error("Bad delimiter '$c'")
            return c
        }
        return when (val name = readCommandName()) {
            "{", "lbrace" -> '{'
            "}", "rbrace" -> '}'
            "langle" -> '⟨'
            "rangle" -> '⟩'
            "|", "Vert", "lVert", "rVert" -> '‖'
            "vert", "lvert", "rvert", "mid" -> '|'
            "lfloor" -> '⌊'
            "rfloor" -> '⌋'
            "lceil" -> '⌈'
            "rceil" -> '⌉'
            "lbrack" -> '['
            "rbrack" -> ']'
            "backslash" -> '\\'
            else -> error("Bad delimiter \\$name")
        }
    }

    /** Reads one token into the current list; returns the stop it met, if any. */
    private fun parseToken(stops: Set<Stop>): Stop? {
        skipSpaces()
        // At end of input, the error names the closer the caller was waiting for.
        if (pos >= src.length) {
            if (Stop.END in stops) return Stop.END
            error(if (Stop.RBRACE in stops) "Missing }" else if (Stop.RIGHT in stops) "Missing \\right" else "Unexpected end")
        }
        val c = src[pos]
        when (c) {
            '}' -> {
                if (Stop.RBRACE in stops) {
                    pos++
                    return Stop.RBRACE
                }
                error("Unexpected }")
            }
            ']' -> {
                if (Stop.RBRACKET in stops) {
                    pos++
                    return Stop.RBRACKET
                }
                // A ] that ends nothing is kept as an ordinary closing symbol.
                pos++
                appendNode(SymbolNode("]", AtomType.CLOSE))
            }
            '&' -> {
                // The & is consumed either way; where AMP is not accepted, it adds nothing.
                pos++
                if (Stop.AMP in stops) return Stop.AMP
            }
            '{' -> {
                pos++
                appendNode(parseGroup(Stop.RBRACE))
            }
            '^', '_' -> {
                pos++
                attachScript(c == '^', readArg())
            }
            '\'' -> {
                // Each consecutive ' adds one prime, so f'' attaches the superscript ′′ to f.
                var primes = ""
                while (pos < src.length && src[pos] == '\'') {
                    primes += "′"
                    pos++
                }
                attachScript(true, SymbolNode(primes))
            }
            '~' -> {
                pos++
                appendNode(SpaceNode(1.0 / 3))
            }
            '$' -> pos++
            '\\' -> {
                // A command may return a Stop (from \\, \right, \end, or a style switch that ran
                // to the group's end), and that Stop is passed up unchanged.
                pos++
                return command(readCommandName(), stops)
            }
            else -> {
                pos++
                appendNode(charNode(c))
            }
        }
        return null
    }

    private fun charNode(c: Char): MathNode {
        // letterFace, set by \mathrm, \mathbf and similar commands, changes letters. Digits turn
        // bold only under the bold faces and otherwise stay regular.
        val face = letterFace
        return when {
            c in 'a'..'z' || c in 'A'..'Z' -> SymbolNode(c.toString(), AtomType.ORD, face ?: FaceKind.ITALIC)
            c in '0'..'9' -> SymbolNode(c.toString(), AtomType.ORD, if (face == FaceKind.BOLD || face == FaceKind.BOLD_ITALIC) FaceKind.BOLD else FaceKind.REGULAR)
            c == '+' -> SymbolNode("+", AtomType.BIN)
            // ASCII - and * are drawn as the minus sign and the asterisk operator.
            c == '-' -> SymbolNode("−", AtomType.BIN)
            c == '*' -> SymbolNode("∗", AtomType.BIN)
            c == '=' || c == '<' || c == '>' || c == ':' -> SymbolNode(c.toString(), AtomType.REL)
            c == ',' || c == ';' -> SymbolNode(c.toString(), AtomType.PUNCT)
            c == '(' || c == '[' -> SymbolNode(c.toString(), AtomType.OPEN)
            c == ')' || c == '!' || c == '?' -> SymbolNode(c.toString(), AtomType.CLOSE)
            c == '×' || c == '÷' || c == '±' || c == '·' -> SymbolNode(c.toString(), AtomType.BIN)
            c == '≤' || c == '≥' || c == '≠' || c == '≈' || c == '→' || c == '∈' -> SymbolNode(c.toString(), AtomType.REL)
            else -> SymbolNode(c.toString(), AtomType.ORD, if (face == FaceKind.BOLD) FaceKind.BOLD else FaceKind.REGULAR)
        }
    }

    private fun attachScript(sup: Boolean, arg: MathNode) {
        val list = frames.peek()
        // The base is the node just appended; it is taken off the list and put back with its
        // script.
        val last = list.removeLast()
        // A free script slot is filled in place, so x_1^2 and x^2_1 both give one ScriptsNode.
        if (last is ScriptsNode && (if (sup) last.sup == null else last.sub == null)) {
            if (sup) last.sup = arg else last.sub = arg
            list.add(last)
            return
        }
        // prime is the superscript already present. Only a SymbolNode starting with ′, as made by
        // the ' case, may be merged with a new superscript.
        val prime = (last as? ScriptsNode)?.sup
        if (sup && last is ScriptsNode && prime is SymbolNode && prime.text.startsWith("′")) {
            // x'^2 is x with the prime and the 2 in one superscript.
            last.sup = HorizontalList(prime, arg)
            list.add(last)
            return
        }
        // Any other filled slot is an error, as in x^a^b.
        if (last is ScriptsNode) error(if (sup) "Double superscript" else "Double subscript")
        // A null base is replaced by an EmptyNode, so the script still has something to attach to.
        val base = last ?: EmptyNode()
        list.add(if (sup) ScriptsNode(base, arg, null) else ScriptsNode(base, null, arg))
    }

    /** Parses the rest of the current group into its own list (for switches like \displaystyle). */
    private fun restOfGroup(stops: Set<Stop>): Pair<HorizontalList, Stop> {
        // The stop returned is the one that ended the enclosing group, so command must pass it on.
        // In {\displaystyle a} b, the switch consumes the }, and returning RBRACE ends the group's
        // loop.
        val rest = HorizontalList()
        frames.push(rest)
        val stop: Stop
        try {
            stop = parseLoop(stops)
        } finally {
            frames.pop()
        }
        return rest to stop
    }

    private fun withLetterFace(face: FaceKind, block: () -> MathNode): MathNode {
        val old = letterFace
        // The previous face is restored in finally, so nested faces such as \mathbf{a\mathrm{b}c}
        // return to bold after b.
        letterFace = face
        try {
            return block()
        } finally {
            letterFace = old
        }
    }

    private fun command(name: String, stops: Set<Stop>): Stop? {
        when (name) {
            "\\", "newline", "cr" -> {
                // Outside a loop that accepts NEWLINE, such as inside braces, a line break is
                // dropped.
                if (Stop.NEWLINE in stops) return Stop.NEWLINE
                return null
            }
            "right" -> {
                if (Stop.RIGHT in stops) return Stop.RIGHT
                error("\\right without \\left")
            }
            "end" -> {
                // The name is stored in endName for the matching environment call to check.
                endName = readRawArg().trim()
                if (Stop.END_ENV in stops) return Stop.END_ENV
                error("\\end{$endName} without \\begin")
            }
            "left" -> {
                val left = readDelimiter()
                val body = HorizontalList()
                // The body between \left and \right gets its own list. Once \right ends that list,
                // the closing delimiter is read from just after the \right command.
                frames.push(body)
                try {
                    parseLoop(setOf(Stop.RIGHT))
                } finally {
                    frames.pop()
                }
                appendNode(FencedNode(left, body, readDelimiter()))
            }
            "middle" -> appendNode(DelimiterNode(readDelimiter(), 1.2, AtomType.REL))
            "big", "bigl", "bigr", "bigm" -> appendNode(DelimiterNode(readDelimiter(), 1.2, delimiterType(name)))
            "Big", "Bigl", "Bigr", "Bigm" -> appendNode(DelimiterNode(readDelimiter(), 1.6, delimiterType(name)))
            "bigg", "biggl", "biggr", "biggm" -> appendNode(DelimiterNode(readDelimiter(), 2.1, delimiterType(name)))
            "Bigg", "Biggl", "Biggr", "Biggm" -> appendNode(DelimiterNode(readDelimiter(), 2.6, delimiterType(name)))
            "begin" -> appendNode(environment(readRawArg().trim()))
            "frac", "cfrac" -> appendNode(FractionNode(readArg(), readArg()))
            "dfrac" -> appendNode(FractionNode(readArg(), readArg(), true, RenderEnv.TEXT))
            "tfrac" -> appendNode(FractionNode(readArg(), readArg(), true, RenderEnv.SCRIPT))
            "binom", "dbinom", "tbinom" -> appendNode(FencedNode('(', FractionNode(readArg(), readArg(), false), ')'))
            "sqrt" -> {
                // An optional [index] comes before the radicand, as in \sqrt[3]{x}.
                val index = if (peekChar() == '[') {
                    pos++
                    parseGroup(Stop.RBRACKET)
                } else null
                appendNode(SqrtNode(readArg(), index))
            }
            "text", "textrm", "mbox", "textnormal", "hbox", "textup" -> appendNode(TextNode(unescape(readRawArg())))
            "textbf" -> appendNode(TextNode(unescape(readRawArg()), FaceKind.BOLD))
            "textit", "emph" -> appendNode(TextNode(unescape(readRawArg()), FaceKind.ITALIC))
            "operatorname" -> appendNode(TextNode(unescape(readRawArg()), FaceKind.REGULAR, AtomType.OP))
            "mathrm", "mathup", "mathsf", "mathtt", "mathcal", "mathbb", "mathscr", "mathfrak", "rm" ->
                appendNode(if (name == "rm") restAsStyle(stops) { it } else withLetterFace(FaceKind.REGULAR) { readArg() })
            "mathbf", "bf" -> appendNode(withLetterFace(FaceKind.BOLD) { readArg() })
            "boldsymbol", "bm", "pmb" -> appendNode(withLetterFace(FaceKind.BOLD_ITALIC) { readArg() })
            "mathit", "it" -> appendNode(withLetterFace(FaceKind.ITALIC) { readArg() })
            "displaystyle", "textstyle", "scriptstyle", "scriptscriptstyle" -> {
                val style = when (name) {
                    "displaystyle" -> RenderEnv.DISPLAY
                    "textstyle" -> RenderEnv.TEXT
                    "scriptstyle" -> RenderEnv.SCRIPT
                    else -> RenderEnv.SCRIPT_SCRIPT
                }
                // The switch applies to everything up to the end of the enclosing group, and the
                // stop that ended it goes back to that group's loop.
                val (rest, stop) = restOfGroup(stops)
                appendNode(StyledNode(style, rest))
                return stop
            }
            "color" -> {
                // The color is parsed first, so a bad color fails before any of the rest of the
                // group is read.
                val argb = parseColor(readRawArg())
                val (rest, stop) = restOfGroup(stops)
                appendNode(ColorNode(argb, rest))
                return stop
            }
            "textcolor" -> {
                // \textcolor colors only its next argument, unlike \color, which runs to the end
                // of the group.
                val argb = parseColor(readRawArg())
                appendNode(ColorNode(argb, readArg()))
            }
            "boxed", "fbox", "framebox" -> appendNode(BoxedNode(readArg()))
            "phantom", "vphantom", "hphantom" -> appendNode(PhantomNode(readArg()))
            "overline", "bar" -> appendNode(AccentNode(readArg(), AccentNode.Kind.OVERLINE))
            "underline" -> appendNode(AccentNode(readArg(), AccentNode.Kind.UNDERLINE))
            "vec", "overrightarrow" -> appendNode(AccentNode(readArg(), AccentNode.Kind.VEC))
            "overleftarrow" -> appendNode(AccentNode(readArg(), AccentNode.Kind.LEFT_VEC))
            "hat", "widehat" -> appendNode(AccentNode(readArg(), AccentNode.Kind.HAT))
            "check" -> appendNode(AccentNode(readArg(), AccentNode.Kind.CHECK))
            "tilde", "widetilde" -> appendNode(AccentNode(readArg(), AccentNode.Kind.TILDE))
            "dot" -> appendNode(AccentNode(readArg(), AccentNode.Kind.DOT))
            "ddot" -> appendNode(AccentNode(readArg(), AccentNode.Kind.DDOT))
            "breve" -> appendNode(AccentNode(readArg(), AccentNode.Kind.BREVE))
            "overarc", "wideparen", "overparen", "arc" -> appendNode(AccentNode(readArg(), AccentNode.Kind.ARC))
            "overset", "stackrel" -> {
                val over = readArg()
                val base = readArg()
                // \stackrel makes the result a relation, while \overset keeps the atom type of its
                // base.
                appendNode(OverUnderNode(base, over, null).withAtomType(if (name == "stackrel") AtomType.REL else base.atomType))
            }
            "underset" -> {
                val under = readArg()
                appendNode(OverUnderNode(readArg(), null, under))
            }
            "not" -> {
                val target = readArg()
                // Known relations become their single negated symbol; anything else is wrapped in
                // a NotNode.
                val neg = if (target is SymbolNode) negated(target.text) else null
                appendNode(neg ?: NotNode(target))
            }
            "limits" -> frames.peek().nodes.lastOrNull()?.limits = true
            "nolimits" -> frames.peek().nodes.lastOrNull()?.limits = false
            "," , "thinspace" -> appendNode(SpaceNode(3.0 / 18))
            ":", ">", "medspace" -> appendNode(SpaceNode(4.0 / 18))
            ";", "thickspace" -> appendNode(SpaceNode(5.0 / 18))
            "!", "negthinspace" -> appendNode(SpaceNode(-3.0 / 18))
            " ", "space", "nobreakspace" -> appendNode(SpaceNode(1.0 / 3))
            "enspace" -> appendNode(SpaceNode(0.5))
            "quad" -> appendNode(SpaceNode(1.0))
            "qquad" -> appendNode(SpaceNode(2.0))
            "hspace", "hspace*", "kern", "mkern" -> {
                // A star after \hspace is skipped; the length is then read raw and converted to
                // em.
                if (name == "hspace" && peekChar() == '*') pos++
                appendNode(SpaceNode(parseLength(readRawArg())))
            }
            "bond" -> appendNode(OperatorParser(readRawArg()).parse())
            "strut", "relax", "nonumber", "notag", "displaylimits", "left.", "allowbreak" -> {
            }
            else -> {
                // Unknown names are tried in order: arrow commands, then named functions, then the
                // symbol table. Only a miss in all three is an error.
                val kind = ArrowKinds.commands[name]
                if (kind != null) {
                    xArrow(kind)
                } else if (name in MathSymbols.functions) {
                    appendNode(TextNode(name, FaceKind.REGULAR, AtomType.OP).also { it.limits = name in MathSymbols.limitFunctions })
                } else {
                    appendNode(MathSymbols.node(name) ?: error("Unknown command \\$name"))
                }
            }
        }
        // Most commands append their node and return null, so the caller keeps reading.
        return null
    }

    /**
     * Used by \rm. Parses tokens with letterFace set to REGULAR until end of input or one of
     * these: }, an & where AMP is accepted, \\, \end, or \right. That terminator is left unread so
     * the enclosing loop ends normally; for example, {\rm ab}c makes a and b upright but not c.
     */
    private inline fun restAsStyle(stops: Set<Stop>, wrap: (MathNode) -> MathNode): MathNode {
        val old = letterFace
        letterFace = FaceKind.REGULAR
        try {
            val rest = HorizontalList()
            frames.push(rest)
            try {
                // The switch runs to the end of the group; the group's closing brace stays unread.
                while (true) {
                    skipSpaces()
                    if (pos >= src.length || src[pos] == '}' || (src[pos] == '&' && Stop.AMP in stops) ||
                        src.startsWith("\\\\", pos) || src.startsWith("\\end", pos) || src.startsWith("\\right", pos)) break
                    parseToken(emptySet())
                }
            } finally {
                frames.pop()
            }
            return wrap(rest)
        } finally {
            letterFace = old
        }
    }

    /**
     * Chosen by the name's last letter: Biggl is OPEN, bigr is CLOSE, Bigm is REL, and big or Bigg
     * is ORD.
     */
    private fun delimiterType(name: String): AtomType = when {
        name.endsWith("l") -> AtomType.OPEN
        name.endsWith("r") -> AtomType.CLOSE
        name.endsWith("m") -> AtomType.REL
        else -> AtomType.ORD
    }

    /**
     * \xrightarrow[under]{over} and its kin: both arguments are read first and handed to
     * ArrowHandler through its optional-argument protocol, over first.
     */
    private fun xArrow(kind: ArrowKinds.ArrowType) {
        // The [under] part comes before the {over} part in the source.
        var under: MathNode? = null
        if (peekChar() == '[') {
            pos++
            under = parseGroup(Stop.RBRACKET)
        }
        var over: MathNode? = null
        if (peekChar() == '{') {
            pos++
            over = parseGroup(Stop.RBRACE)
        }
        val queue = ArrayDeque<MathNode>()
        // Arguments are queued over first, then under. So \xrightarrow{f} queues [f],
        // \xrightarrow[g]{f} queues [f, g], and \xrightarrow[g] queues a nil node for the missing
        // over part before g.
        if (over != null || under != null) queue.add(over ?: NilNodes.create())
        if (under != null) queue.add(under)
        // The enclosing queue is saved here and restored in finally, so an outer drive still sees
        // its own arguments afterwards.
        val savedQueue = queuedArgs
        queuedArgs = queue
        // base records the stack height before the handler starts, so drive feeds only the
        // listeners added after this point.
        val base = listeners.size
        try {
            val handler = ArrowHandler(kind)
            handler.beginArgs(this)
            drive(base)
        } finally {
            queuedArgs = savedQueue
        }
    }

    private fun negated(text: String): MathNode? {
        val neg = when (text) {
            "=" -> "≠"
            "∈" -> "∉"
            "<" -> "≮"
            ">" -> "≯"
            "≤" -> "≰"
            "≥" -> "≱"
            "⊂" -> "⊄"
            "⊆" -> "⊈"
            "≡" -> "≢"
            "∥" -> "∦"
            "∼" -> "≁"
            else -> return null
        }
        return SymbolNode(neg, AtomType.REL)
    }

    private fun parseColor(spec: String): Int {
        val s = spec.trim()
        try {
            // Six hex digits get a leading # for Color.parseColor, while other specs such as red
            // are passed as they are. Any failure becomes a ParseException.
            return Color.parseColor(if (s.matches(Regex("[0-9a-fA-F]{6}"))) "#$s" else s)
        } catch (e: Exception) {
            error("Unknown color $s")
        }
    }

    /** A length like 1em, 2mu, 3pt or 0.5ex, in em. */
    private fun parseLength(spec: String): Double {
        // Accepts a number with an optional unit; a missing unit, like em, leaves the value as it
        // is.
        val m = Regex("\\s*(-?[0-9]*\\.?[0-9]+)\\s*(em|ex|mu|pt|px|cm|mm)?\\s*").matchEntire(spec) ?: error("Bad length $spec")
        val v = m.groupValues[1].toDouble()
        // Each unit converts to em by a fixed factor, so 18mu is 1.0, 3pt is 0.3 and 2ex is 0.9.
        return when (m.groupValues[2]) {
            "ex" -> v * 0.45
            "mu" -> v / 18
            "pt", "px" -> v / 10
            "cm" -> v * 2.8
            "mm" -> v * 0.28
            else -> v
        }
    }

    private fun unescape(text: String): String =
        text.replace("\\{", "{").replace("\\}", "}").replace("\\%", "%").replace("\\_", "_")
            .replace("\\&", "&").replace("\\$", "$").replace("\\#", "#").replace("\\ ", " ").replace("~", " ")
            .replace("$", "")

    /** \begin{name} ... \end{name}: rows split by \\, cells by &. */
    private fun environment(name: String): MathNode {
        // array and tabular take a column spec from which only the letters l, c and r are kept, so
        // {|c|l|} gives "cl".
        val spec = if (name == "array" || name == "tabular") readRawArg().filter { it == 'l' || it == 'c' || it == 'r' } else null
        // These matrix forms read and discard an optional [..] after \begin.
        if (name == "matrix" || name == "pmatrix" || name == "bmatrix") readOptionalRaw()
        val rows = ArrayList<List<MathNode>>()
        var cells = ArrayList<MathNode>()
        while (true) {
            val cell = HorizontalList()
            frames.push(cell)
            val stop: Stop
            try {
                // Each cell is its own list, ended by &, \\ or \end.
                stop = parseLoop(setOf(Stop.AMP, Stop.NEWLINE, Stop.END_ENV))
            } finally {
                frames.pop()
            }
            cells.add(cell)
            if (stop == Stop.AMP) continue
            // A trailing \\ before \end leaves one empty cell. That row is dropped when an earlier
            // row exists, so a\\b\\ gives two rows, not three.
            val emptyLast = stop == Stop.END_ENV && cells.size == 1 && cell.size == 0 && rows.isNotEmpty()
            if (!emptyLast) rows.add(cells)
            cells = ArrayList()
            if (stop == Stop.END_ENV) break
        }
        // This check comes after the loop because endName is known only once \end has been read.
        if (endName != name) error("\\begin{$name} ended by \\end{$endName}")
        val cols = rows.maxOfOrNull { it.size } ?: 0
        // Cycles the pattern over the widest row's column count; for example, "rl" with 4 columns
        // gives "rlrl".
        fun repeat(s: String) = buildString { for (i in 0 until cols) append(s[i % s.length]) }
        // In the align family, each odd-indexed cell (the right side of an rl pair) gets an
        // EmptyNode in front. cases and rcases fence one side with '.' and pass RenderEnv.TEXT.
        return when (name) {
            "array", "tabular" -> ArrayNode(rows, spec ?: repeat("c"), 0.5)
            "matrix", "smallmatrix" -> ArrayNode(rows, repeat("c"), 1.0)
            "pmatrix" -> FencedNode('(', ArrayNode(rows, repeat("c"), 1.0), ')')
            "bmatrix" -> FencedNode('[', ArrayNode(rows, repeat("c"), 1.0), ']')
            "Bmatrix" -> FencedNode('{', ArrayNode(rows, repeat("c"), 1.0), '}')
            "vmatrix" -> FencedNode('|', ArrayNode(rows, repeat("c"), 1.0), '|')
            "Vmatrix" -> FencedNode('‖', ArrayNode(rows, repeat("c"), 1.0), '‖')
            "cases", "dcases" -> FencedNode('{', ArrayNode(rows, repeat("l"), 1.0, RenderEnv.TEXT), '.')
            "rcases" -> FencedNode('.', ArrayNode(rows, repeat("l"), 1.0, RenderEnv.TEXT), '}')
            "aligned", "align", "align*", "split", "alignat", "alignat*", "eqnarray", "eqnarray*" ->
                ArrayNode(rows.map { row -> row.mapIndexed { i, n -> if (i % 2 == 1) HorizontalList(EmptyNode(), n) else n } }, repeat("rl"), 0.0)
            "gathered", "gather", "gather*", "equation", "equation*" -> ArrayNode(rows, repeat("c"), 1.0)
            else -> error("Unknown environment $name")
        }
    }
}
