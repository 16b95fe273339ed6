/*
 * Shows the shortcut icon centered on a transparent full-size surface and repeatedly fades its
 * opacity from 1 down to 0.05.
 */
package com.braridex.point.features.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R

@Composable
fun logoLoading(modifier: Modifier = Modifier) {
    var isVisible by remember { mutableStateOf(true) }

    // With repeatable and the default restart mode, each of the Int.MAX_VALUE iterations replays
    // the 600 ms tween from 1 to 0.05. The icon snaps back to full opacity and fades again.
    val alpha by animateFloatAsState(
        targetValue = if (isVisible) 1f else 0.05f,
        animationSpec = repeatable(
            iterations = Int.MAX_VALUE,
            animation = tween(600),
        ),
    )
    // This runs once after the first composition. Flipping the target to 0.05 starts the animation
    // from 1. Without it, the target stays 1 and nothing moves.
    LaunchedEffect(Unit) {
        isVisible = false
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.Transparent
    ) {
        Box(contentAlignment = Alignment.Center) {
            // A null contentDescription marks the icon as decorative for accessibility services.
            Image(
                painter = painterResource(id = R.drawable.ic_shortcut),
                contentDescription = null,
                modifier = Modifier
                    .size(56.dp)
                    .clip(RoundedCornerShape(7.dp))
                    .alpha(alpha)
            )
        }
    }
}
