/*
 * Calls the optional callback when one is given; a null callback does nothing.
 */
package com.braridex.point.features.compose

internal suspend fun addHomeFlowAction(onAction: (() -> Unit)?) {
    onAction?.invoke()
}
