/*
 * Callback through which a view reports the path of an image chosen for preview.
 */
package com.example.homework.ui

interface PreviewListener {
    fun onImageSelected(path: String)
}
