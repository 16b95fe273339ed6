/*
 * Provides the noise preset creation screen's title as a shared composable lambda.
 */
package com.braridex.point.features.settings.profiles.profile

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.features.compose.TextStyles

object PresetsNoiseCreateScreenText {
    /**
     * stringResource reads the title during composition from the current resources.
     */
    val instance: @Composable () -> Unit = {
        Text(text = stringResource(id = R.string.presets_noise_create_title), style = TextStyles.bodyMedium)
    }
}
