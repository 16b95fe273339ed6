/*
 * String resource id for the link text plus an optional target URL.
 */
package com.braridex.point.features.compose

data class NumberedColumnItemLink(
    val title: Int,
    val urlval: String? = null
)
