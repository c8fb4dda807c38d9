package com.edu.ev.latex.core.config.geom

/** A filled rectangle: left, top, width and height in pixels. */
data class Rule(val x: Double, val y: Double, val width: Double, val height: Double)
