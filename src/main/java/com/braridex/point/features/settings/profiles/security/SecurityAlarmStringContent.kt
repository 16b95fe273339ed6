/*
 * Composable lambda that looks up the immediate alarm string resource by its generated id.
 */
package com.braridex.point.features.settings.profiles.security

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R

internal val SecurityAlarmStringContent: @Composable () -> Unit = {
    stringResource(id = R.string.immediate_alarm)
}
