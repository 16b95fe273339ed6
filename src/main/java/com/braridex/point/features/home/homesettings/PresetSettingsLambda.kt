/*
 * Supplies one composable lambda that renders a PainterRow titled from the transitions string,
 * with true passed positionally.
 */
package com.braridex.point.features.home.homesettings

import androidx.compose.runtime.Composable
import com.braridex.point.R
import com.braridex.point.features.compose.PainterRow
import androidx.compose.ui.res.stringResource

val presetSettingsLambda: @Composable () -> Unit = {
    PainterRow(title = stringResource(R.string.settings_transitions), true)
}
