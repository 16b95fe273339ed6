/*
 * Holds one axis date, its major flag and optional label patterns.
 */
package com.braridex.point.features.compose.chart

import java.util.Date

internal data class XAxisValue(
    val date: Date,
    val isMajor: Boolean,
    var titleFormat: String? = null,
    var contextFormat: String? = null
)
