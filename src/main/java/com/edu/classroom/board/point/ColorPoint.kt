/*
 * Holds one float x and y coordinate; equal coordinates compare equal.
 */
package com.edu.classroom.board.point

data class ColorPoint(val x:Float,val y:Float)
