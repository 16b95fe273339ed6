/*
 * Keeps one shared lambda that takes a RowScope, a Composer and an Int and draws nothing, so any
 * row slot given it stays empty.
 */
package com.braridex.point.features.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ClassName")
object ComposableSingletonsMainAppBarKt {
    @JvmField
    val `lambda-1` = composableLambdaInstance(
        -1515628691,
        false,
    ) { _: RowScope, _: Composer, _: Int ->
    }
}
