/*
 * Renders a full-screen block with a centered title and message, both from string resources. It
 * takes no parameters and has no buttons or callbacks, so the screen offers no action of its own;
 * whatever shows it decides when it goes away.
 */
package com.braridex.point.features.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.TextStyles

/**
 * Shown instead of the app when the backend reports this app version as blocked; the user has to
 * update the app to go on.
 */
@Composable
fun AppVersionNotSupportedScreen() {
    // spacedBy with CenterVertically puts 16 dp between the two texts and centers the pair within
    // the padded height.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.app_version_not_supported_title),
            style = TextStyles.headlineSmall,
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(R.string.app_version_not_supported_message),
            style = TextStyles.bodyMedium,
            textAlign = TextAlign.Center,
        )
    }
}
