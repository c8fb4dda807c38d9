/*
 * Holds the diamond and gold counts; null marks a count that was not supplied.
 */
package com.edu.classroom.teach.component.mask

data class StimulateAccountInfo(
    val diamondCount: Int? = null,
    val goldCount: Int? = null,
)
