/*
 * Holds one composable lambda, created once with the object, that shows DialogNavigationIcon.
 */
package com.braridex.point.features.compose

import androidx.compose.runtime.Composable

object ComposableSingletonsFullscreenTextEditDialogKt {

    @JvmField
    val fullscreenTextEditDialogLambda: @Composable () -> Unit = {
        DialogNavigationIcon()
    }
}
