/*
 * Shares one capture-free composable lambda that draws the business_hours string as padded
 * section-header text and is reused across compositions.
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

internal val servicesProvidedHeader = composableLambdaInstance(
    1213043385,
    false,
) @Composable {
    // Same layout as the other header lambdas in this package, but the text comes from
    // business_hours rather than free.
    Text(
        text = stringResource(id = R.string.business_hours),
        modifier = Modifier.padding(16.dp),
        style = TextStyles.bodyLarge
            .copy(color = Colors.sectionHeaderText),
    )
}
