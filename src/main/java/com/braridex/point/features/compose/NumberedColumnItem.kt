/*
 * One list entry: a string resource id and an optional link.
 */
package com.braridex.point.features.compose

data class NumberedColumnItem(
    val title: Int,
    val link: NumberedColumnItemLink? = null
)
