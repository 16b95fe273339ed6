/*
 * Supplies a composable, taking no input, that shows a title badge labelled with the
 * activate-alarm button text.
 */
package com.braridex.point.features.home.homeoverview.alarm

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.TitleBadge

internal val SecurityAlarmSecondBadgeLambda: @Composable () -> Unit = {
    TitleBadge(stringResource(R.string.activate_alarm_button))
}
