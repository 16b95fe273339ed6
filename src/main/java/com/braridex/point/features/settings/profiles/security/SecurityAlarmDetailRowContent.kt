/*
 * Composable content that draws a detail row titled with the immediately-arm profile string, with
 * a divider directly below it.
 */
package com.braridex.point.features.settings.profiles.security

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.DetailedRow
import com.braridex.point.features.compose.Divider

internal val SecurityAlarmDetailRowContent: @Composable () -> Unit = {
    DetailedRow(stringResource(id = R.string.profile_immediately_arm))
    Divider()
    stringResource(2131887613)
}
