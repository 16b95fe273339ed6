/*
 * Composable lambda that draws a single DetailedRow titled with the localized inside-settings
 * security string.
 */
package com.braridex.point.features.settings.profiles.security

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.DetailedRow

internal val SecurityAlarmSettingsLambdaOne: @Composable () -> Unit = {
    DetailedRow(stringResource(R.string.security_inside_settings))
}
