/*
 * Defines a composable that shows the details-complete guide text, start-aligned and in secondary
 * color.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

val summaryScreenLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.tvScreenGuideDescDetailsComplete),
        Modifier.padding(16.dp),
        color = Colors.secondaryText,
        textAlign = TextAlign.Start,
        style = TextStyles.bodyMedium
    )
}
