/*
 * Draws a full-width row of fixed height that shows a title at the start and a chevron icon at the
 * end. It takes its size, padding and label style from parameters with defaults.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.braridex.point.R

@Composable
fun DetailRow(
    title: String,
    labelStyle: TextStyle = TextStyles.titleMedium,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    paddingStart: Dp = 16.dp,
    paddingEnd: Dp = 8.dp,
    height: Dp = 46.dp,
    valueStyle: TextStyle = TextStyles.bodyLarge,
) {
    // enabled and valueStyle are not applied in this body.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .padding(start = paddingStart, end = paddingEnd),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title uses labelStyle, which defaults to TextStyles.titleMedium.
        Text(text = title, style = labelStyle)

        // The weighted spacer takes all leftover width, which pushes the chevron to the end
        // padding.
        Spacer(modifier = Modifier.weight(1f))

        // With a null contentDescription, accessibility services treat the chevron as decorative.
        Image(
            painter = painterResource(id = R.drawable.chevron_right),
            contentDescription = null
        )
    }
}
