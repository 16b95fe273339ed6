/*
 * Carries the values used to draw a monitoring icon, as an immutable data class compared by value.
 */
package com.braridex.point.features.home.homeslist

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

import com.braridex.point.features.compose.CountdownProgress

/**
 * iconRes may be null; tint defaults to Color.Unspecified and countdown progress to null when
 * omitted.
 */
data class MonitoringIconState(
    @param:DrawableRes val iconRes: Int?,
    val backgroundColor: Color,
    val tintColor: Color = Color.Unspecified,
    val countdownProgress: CountdownProgress? = null
)
