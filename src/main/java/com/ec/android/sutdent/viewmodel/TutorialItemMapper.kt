/*
 * Maps each Tutorial to a course material view item.
 */
package com.ec.android.sutdent.viewmodel

import com.ec.android.sutdent.viewitem.LessonCourseMaterialViewItem
import belbevio.Tutorial

fun Tutorial.convertToItem(): LessonCourseMaterialViewItem = LessonCourseMaterialViewItem(this)
