/*
 * Shares one capture-free composable lambda that draws a header text from the free string
 * resource, padded and colored as a section header.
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

internal val portfolioSizeHeader = composableLambdaInstance(
    -611810999,
    false,
) @Composable {
    // Copying bodyLarge changes only the color and keeps its size and weight, and padding(16.dp)
    // adds 16dp on all four sides.
    Text(
        text = stringResource(id = R.string.free),
        modifier = Modifier.padding(16.dp),
        style = TextStyles.bodyLarge
            .copy(color = Colors.sectionHeaderText),
    )
}
