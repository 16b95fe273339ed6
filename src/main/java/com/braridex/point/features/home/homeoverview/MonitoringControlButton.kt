/*
 * Draws a round 80 dp image button for one monitoring control, with a title 4 dp below it. The
 * enabled and loading flags act separately: enabled decides clicks and the title color, while
 * either a disabled state or loading dims the image.
 */
package com.braridex.point.features.home.homeoverview

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.TextStyles

@Composable
internal fun MonitoringControlButton(
    painter: Painter,
    title: String,
    loading: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Clipping before clickable keeps the ripple inside the circle; clicks still go through
        // while loading as long as enabled is true.
        Box(
            modifier =
                Modifier
                    .size(80.dp)
                    .clip(CircleShape)
                    .clickable(
                        enabled = enabled,
                        onClick = onClick,
                    ),
        ) {
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier.alpha(if (enabled && !loading) 1f else 0.5f),
            )
            if (loading) {
                // The indicator fills the whole 80 dp box and is drawn over the dimmed image.
                SmallProgressIndicator(Modifier.fillMaxSize())
            }
        }
        Text(
            text = title,
            style =
                TextStyles.bodyLarge.copy(
                    color = if (enabled) Colors.titleText else Colors.captionText,
                ),
        )
    }
}
