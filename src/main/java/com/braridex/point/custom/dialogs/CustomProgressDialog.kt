/*
 * A ProgressBar that tints its indeterminate animation green_turquoise while it is being built. It
 * has only a constructor taking a non-null AttributeSet, which layout inflation provides.
 */
package com.braridex.point.custom.dialogs

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.braridex.point.R

class CustomProgressDialog(context: Context, attrs: AttributeSet) :
    ProgressBar(context, attrs) {

    init {
        setProgressAttributes(context)
    }

    private fun setProgressAttributes(context: Context) {
        // SRC_IN keeps the drawable's shape and alpha but replaces its colour with the tint. This
        // runs from init, after ProgressBar has set up the drawable from attrs.
        indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(context, R.color.green_turquoise),
            PorterDuff.Mode.SRC_IN
        )
    }
}
