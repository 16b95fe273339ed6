/*
 * Renders a centered header block with a fixed new-home title above caller-supplied body text,
 * padded 16dp with 4dp between the two lines.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.TextStyles

@Composable
internal fun HeaderSectionContent(
    text: String,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title comes from the new_home string resource, so it follows the device locale; only
        // the second line varies by caller.
        Text(
            text = stringResource(
                com.braridex.point.R.string.new_home
            ),
            style = TextStyles.titleMedium
        )
        Text(
            text = text,
            style = TextStyles.bodyLarge
        )
    }
}
