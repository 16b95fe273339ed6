/*
 * Five singleton button styles; sealed, so a when over them can be exhaustive.
 */
package com.braridex.point.features.compose

sealed class ButtonStyle {
    object Contained : ButtonStyle()
    object Secondary : ButtonStyle()
    object Outlined : ButtonStyle()
    object ContainedDestructive : ButtonStyle()
    object OutlinedDestructive : ButtonStyle()
}
