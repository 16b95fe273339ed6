/*
 * Holds one composable lambda, created once with the object, that shows HomeNavigationIcon.
 */
package com.braridex.point.features.compose

import androidx.compose.runtime.Composable

object ComposableSingletonsHomeSelectionScreenKt1 {

    @JvmField
    val navigationIconLambda: @Composable () -> Unit = {
        HomeNavigationIcon()
    }
}
