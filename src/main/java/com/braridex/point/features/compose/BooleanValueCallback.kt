/*
 * Adapts an android.webkit string callback into a coroutine result by completing the deferred with
 * a Boolean.
 */
package com.braridex.point.features.compose

import android.webkit.ValueCallback
import kotlinx.coroutines.CompletableDeferred

class BooleanValueCallback(
    private val deferred: CompletableDeferred<Boolean>,
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        // Only the exact string "true" gives true; null or any other text gives false.
        val result = value == "true"
        deferred.complete(result)
    }
}
