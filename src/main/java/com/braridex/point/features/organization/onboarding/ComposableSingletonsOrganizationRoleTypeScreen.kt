/*
 * Shares one capture-free composable lambda that draws the free string as a header with 16dp
 * padding and bodyLarge text in the section-header color.
 */
package com.braridex.point.features.organization.onboarding

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

internal val roleTypeHeader = composableLambdaInstance(
    1100303961,
    false,
) @Composable {
    // Copying bodyLarge swaps in the section-header color and leaves the rest of the style
    // unchanged.
    Text(
        text = stringResource(id = R.string.free),
        modifier = Modifier.padding(16.dp),
        style = TextStyles.bodyLarge
            .copy(color = Colors.sectionHeaderText),
    )
}
