/*
 * Lets the host fill a HandsUpFragment through one inject call. A type alias gives the same
 * contract a second name, and both names are a single type.
 */
package com.edu.classroom.tools.handup.ui.inject

import com.edu.classroom.tools.handup.ui.HandsUpFragment

/**
 * Implemented by the host that holds the classroom component: fills a HandsUpFragment's fields.
 */
interface HandsUpFragmentInjector {
    fun inject(fragment: HandsUpFragment)
}

/** The same injector under the name the classroom UI component uses. */
typealias HandUpFragmentInjector = HandsUpFragmentInjector
