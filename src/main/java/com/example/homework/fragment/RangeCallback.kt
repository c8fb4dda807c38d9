/*
 * Single-method listener receiving a Long pair range together with an isolated flag.
 */
package com.example.homework.fragment

interface RangeCallback {
    fun onRangeChanged(range: Pair<Long, Long>, isolated: Boolean)
}
