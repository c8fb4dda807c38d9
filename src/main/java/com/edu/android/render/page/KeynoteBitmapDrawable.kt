package com.edu.android.render.page

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/**
 * The drawable a keynote page is rendered into: its bitmap is reused from page to page (the
 * renderer draws into it), or replaced with setBitmap.
 */
class KeynoteBitmapDrawable(resources: Resources, bitmap: Bitmap?) : BitmapDrawable(resources, bitmap)
