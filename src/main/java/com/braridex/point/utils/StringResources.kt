/*
 * Resolves a string resource through Resources.getString, spreading the vararg into its format
 * arguments, so any number of them, or none, can be passed.
 */
package com.braridex.point.utils

import android.content.res.Resources
import androidx.annotation.StringRes
import com.braridex.point.R

/**
 * If the lookup or formatting throws, the generic error string is returned instead, so callers
 * always get some text.
 */
fun getStringSafely(@StringRes resId: Int, res: Resources, vararg formatArgs: Any) = try {
    res.getString(resId, *formatArgs)
} catch (e: Exception) {
    res.getString(R.string.generic_general_error)
}
