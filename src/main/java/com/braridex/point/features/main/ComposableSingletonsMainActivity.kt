/*
 * Holds one shared composable lambda that draws the Content of the MinutApp instance kept by
 * AppOwner.
 */
package com.braridex.point.features.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ClassName")
object ComposableSingletonsMainActivityKt {
    @JvmField
    val `lambda-1` = composableLambdaInstance(
        333149590,
        false,
        @Composable {
            AppOwner.app.Content()
        }
    )
}
