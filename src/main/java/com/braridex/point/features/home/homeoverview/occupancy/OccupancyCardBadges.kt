/*
 * Provides two stored composable lambdas that each draw a beta badge: the first a highlighted
 * badge with the short beta text, the second a plain title badge with the full beta text.
 */
package com.braridex.point.features.home.homeoverview.occupancy

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.TitleBadge
import com.braridex.point.features.compose.TitleHighlightBadge

val occupancyBadgeLambda: @Composable () -> Unit = {
    TitleHighlightBadge(stringResource(id = R.string.alarm_settings_beta_short))
}

val occupancyBadgeLambda2: @Composable () -> Unit = {
    TitleBadge(title = stringResource(id = R.string.alarm_settings_beta))
}
