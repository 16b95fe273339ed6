package com.braridex.point.utils

import android.view.View

/**
 * This extension function is used to set the visibility of a view
 */
fun View.setVisible(visible: Boolean) {
    // GONE also frees the layout space, unlike INVISIBLE.
    visibility = if (visible) {
        View.VISIBLE
    } else {
        View.GONE
    }
}
