/*
 * Renders one centered message across the full width in place of the homes list, with 16 dp
 * padding at the sides and 24 dp above and below.
 */
package com.braridex.point.features.home.homeslist

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

/**
 * Shown in place of the list when the organization has homes but none match the search text.
 */
@Composable
fun HomesListNoResults() {
    // The padding comes before fillMaxWidth, so the text fills the width left inside the padding,
    // and TextAlign.Center centers it within that width.
    Text(
        text = stringResource(R.string.homes_list_no_results),
        color = Colors.textPrimary,
        textAlign = TextAlign.Center,
        style = TextStyles.titleMedium,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .fillMaxWidth()
    )
}
