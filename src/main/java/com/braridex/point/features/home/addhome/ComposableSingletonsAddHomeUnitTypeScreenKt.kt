/*
 * Holds two composables that each draw one tinted icon: the first a star, the second a gear.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.braridex.point.R
import com.braridex.point.features.compose.Colors

/**
 * A null content description leaves the icon out of accessibility announcements.
 */
val unitTypeScreenLambda1: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.icon_tab_star),
        contentDescription = null, tint = Colors.iconTint
    )
}
val unitTypeScreenLambda2: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.icon_gear),
        contentDescription = null, tint = Colors.iconTint
    )
}
