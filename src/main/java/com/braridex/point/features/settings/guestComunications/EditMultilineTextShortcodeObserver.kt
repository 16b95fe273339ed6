/*
 * Adapts a lambda into a LiveData Observer that hands each emitted value straight to it, and takes
 * its identity from that lambda.
 */
package com.braridex.point.features.settings.guestComunications

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class EditMultilineTextShortcodeObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function
    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Another object matches only if it is both an Observer and a FunctionAdapter whose delegate
     * equals this lambda.
     */
    override fun equals(other: Any?): Boolean {
        val oth = other as? Observer<*>
        val adapter = other as? FunctionAdapter

        return if (oth == null || adapter == null) false
        else function == adapter.functionDelegate
    }

    override fun hashCode(): Int = function.hashCode()
}
