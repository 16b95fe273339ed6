/*
 * Supplies a composable lambda that shows the select_first_home_another_devices prompt as
 * full-width, centered text in bodyLarge style, with 16 dp of padding above and below.
 */
package com.braridex.point.features.reports

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.TextStyles

internal object NoiseIncidentHomeSelectionScreenLambda2 {
    /**
     * The text comes from stringResource, so it follows the current locale and configuration.
     * fillMaxWidth is what lets TextAlign.Center center the text across the whole available width
     * rather than within the text's own width.
     */
    val instance: @Composable (List<Pair<String, String>>) -> Unit = {
        Text(
            text = stringResource(
                R.string.select_first_home_another_devices
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            style = TextStyles.bodyLarge,
            textAlign = TextAlign.Center
        )
    }
}
