/*
 * Draws a horizontal track with a colored filled part for progress, followed by a second segment
 * for minValue, both given as fractions of the full width.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun progressBar(
    progress: Float,
    color: Color,
    minValue: Float = 0f,
    height: Dp = 4.dp,
    rounded: Boolean = false
) {
    // The clip comes before the track background, so rounded = true gives the background
    // pill-shaped ends (50 percent corners) and false keeps square ones.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(height)
                .clip(RoundedCornerShape(if (rounded) 50 else 0))
                .background(Colors.accentBackground, shape = RectangleShape)
                .clipToBounds(),
        horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.Start),
        verticalAlignment = Alignment.Top
    ) {
        // Filled Progress
        Box(
            modifier =
                Modifier
                    .fillMaxWidth(progress)
                    .fillMaxHeight()
                    .background(color, shape = RectangleShape)
        )

        // Minimum value segment, sized against the width left after the progress
        if (progress < 1f) {
            // Row hands this box only the width left after the filled part, so the fraction is
            // rescaled. On a 200dp bar with progress 0.6 and minValue 0.1, 80dp remain, the
            // fraction is 0.1 / 0.4 = 0.25, and the box gets 20dp, which is 0.1 of the full width.
            // The progress < 1f guard keeps the divisor above zero.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth(minValue / (1 - progress))
                        .fillMaxHeight()
                        .background(Colors.checkboxBorder, shape = RectangleShape)
            )
        }
    }
}
