/*
 * Stores a composable lambda that draws AppBarBackIcon, ready to pass as a slot.
 */
package com.braridex.point.features.organization.members

import androidx.compose.runtime.Composable
import com.braridex.point.features.compose.AppBarBackIcon

val memberDetailsBackIcon: @Composable () -> Unit = {
    AppBarBackIcon()
}
