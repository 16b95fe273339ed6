/*
 * Holds one composable lambda that draws AppBarImageIcon, created once through
 * composableLambdaInstance with a fixed key and tracking off, so callers share the instance.
 */
package com.braridex.point.features.settings.callassist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.braridex.point.features.compose.AppBarImageIcon

object ComposableSingletonsCallAssistActivateScreen {
    @Suppress("ktlint:standard:function-naming")
    val `lambda-1` = composableLambdaInstance(
        881322131,
        false,
        @Composable { AppBarImageIcon() },
    )
}
