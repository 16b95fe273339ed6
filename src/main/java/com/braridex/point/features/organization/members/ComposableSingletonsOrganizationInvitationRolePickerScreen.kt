/*
 * Stores a composable lambda that draws AppBarImageIcon, ready to pass as a slot.
 */
package com.braridex.point.features.organization.members

import androidx.compose.runtime.Composable
import com.braridex.point.features.compose.AppBarImageIcon

val invitationRolePickerImageIcon: @Composable () -> Unit = {
    AppBarImageIcon()
}
