/*
 * Provides three composable lambdas that share no state; each renders a DetailRow whose only
 * argument is a title resolved from string resources when the lambda is composed.
 */
package com.braridex.point.features.home.homesettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.DetailRow

val settingsLambda1: @Composable () -> Unit = {
    DetailRow(title = stringResource(R.string.app_notifications))
}

val settingsLambda2: @Composable () -> Unit = {
    DetailRow(title = stringResource(R.string.settings_rules))
}

val settingsLambda3: @Composable () -> Unit = {
    DetailRow(title = stringResource(R.string.profile_settings_logout))
}
