/*
 * Display data for a warning card: tint, drawable resource id, title, optional body.
 */
package com.braridex.point.features.home.homeoverview

import androidx.compose.ui.graphics.Color

internal data class HomeWarningInfoStateModel(
    val color: Color,
    val icon: Int,
    val title: String,
    val body: String?
)
