/*
 * Composable lambda with an empty body, so invoking it draws nothing.
 */
package com.braridex.point.features.settings.profiles.security

import androidx.compose.runtime.Composable

internal val SecurityAlarmContentSlotThree: @Composable () -> Unit = {
}
