/*
 * Sets up font metrics for a symbol set with a fixed symbol layout string, spacing and offset and
 * a hard-coded metrics table. The scale is never below 1. Any scale above .91 widens most x
 * entries in the table by the same amount.
 */
package com.edu.ev.latex.fonts

class SymbolFontMetrics(defaultScale: Double) : FontMetricsBase() {

    init {
        setSymbols("MQQLQLQQQQLLLQQQQQLQQQQQL" + "MQQLQLQQQQLLLQQQQQLQQQQQL")
        // Scales under 1 are raised to 1: 0.8 becomes 1.0.
        setScale(if (defaultScale < 1) 1.0 else defaultScale)
        setSpacing(.366875)
        setOffset(-.0665625)
        // Extra width beyond the base scale shifts every x offset except the leading ones
        val d: Double = if (defaultScale < .91) 0.0 else defaultScale - .91
        setMetrics(
                doubleArrayOf(
                        .089, -.230, .056, -.250, .059, -.235, .089, -.270, .056, -.270, d + .858, -.270, d + .756, -.399, d + .790, -.320, d + .755, -.400,
                        d + .750, -.416, d + .750, -.413, d + .765, -.428, d + .750, -.428, d + .782, -.414, d + .776, -.428, d + .918, -.268, d + .826, -.315,
                        d + .919, -.268, d + .920, -.267, d + .921, -.267, d + .935, -.260, d + .928, -.263, d + .942, -.250, d + .939, -.260, d + .933, -.238,
                        d + .942, -.243, d + .928, -.236, d + .931, -.238, d + .783, -.086, d + .829, -.189, d + .783, -.086, d + .781, -.082, d + .782, -.085,
                        d + .765, -.072, d + .776, -.072, d + .750, -.084, d + .750, -.072, d + .779, -.144, d + .750, -.099, d + .858, -.230, d + .812, -.196,
                        d + .858, -.230, d + .788, -.230, d + .756, -.250, d + .758, -.235, d + .788, -.270, d + .756, -.270, d + 1.057, -.270, d + .956, -.399,
                        d + .990, -.320, d + .954, -.400, d + .950, -.416, d + .950, -.413, d + .964, -.428, d + .950, -.428, d + .982, -.414, d + .976, -.428,
                        d + 1.117, -.268, d + 1.025, -.315, d + 1.119, -.268, d + 1.119, -.267, d + 1.121, -.267, d + 1.135, -.260, d + 1.127, -.263,
                        d + 1.142, -.250, d + 1.138, -.260, d + 1.133, -.238, d + 1.142, -.243, d + 1.127, -.236, d + 1.131, -.238, d + .982, -.086,
                        d + 1.029, -.189, d + .982, -.086, d + .980, -.082, d + .982, -.085, d + .964, -.072, d + .976, -.072, d + .950, -.084,
                        d + .950, -.072, d + .978, -.144, d + .950, -.099, d + 1.057, -.230, d + 1.012, -.196, d + 1.057, -.230)
        )
    }
}
