package com.edu.ev.latex.core

/** A formula the parser cannot read; the message names the problem and where it is. */
class ParseException(message: String) : RuntimeException(message)
