/*
 * Keeps shared composable lambdas for the selection screen: a back icon for the app bar and a
 * centered generic info line.
 */
package com.braridex.point.features.settings.monitoringpresets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.AppBarBackIcon
import com.braridex.point.features.compose.TextStyles

object ComposableSingletonsPresetsNoiseSelectionScreen {
    val ButtonLambda: @Composable () -> Unit = { AppBarBackIcon() }
    /**
     * Ignores its list argument and always shows the generic info text, the same as the noise
     * screen's lambda.
     */
    val ListTextLambda: @Composable (List<Pair<String, String>>) -> Unit = { Text(text = stringResource(R.string.generic_info), modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 16.dp), style = TextStyles.bodyLarge, textAlign = TextAlign.Center) }
}
