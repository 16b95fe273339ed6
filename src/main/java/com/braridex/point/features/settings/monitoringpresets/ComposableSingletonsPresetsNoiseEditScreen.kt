/*
 * Keeps two composable lambdas as single shared instances: an app bar icon, and the off
 * description text in bodyMedium style.
 */
package com.braridex.point.features.settings.monitoringpresets

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.braridex.point.R
import com.braridex.point.features.compose.AppBarImageIcon
import com.braridex.point.features.compose.TextStyles

object ComposableSingletonsPresetsNoiseEditScreen {
    val ButtonsLambda: @Composable () -> Unit = { AppBarImageIcon() }
    val TextLambda: @Composable () -> Unit = { Text(text = stringResource(R.string.mvp_off_description), style = TextStyles.bodyMedium) }
}
