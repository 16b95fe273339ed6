/*
 * Defines a composable lambda that emits no UI when invoked.
 */
package com.braridex.point.features.organization.members

import androidx.compose.runtime.Composable

val invitationConfirmationEmptyContent: @Composable () -> Unit = {
    // No-op
}
