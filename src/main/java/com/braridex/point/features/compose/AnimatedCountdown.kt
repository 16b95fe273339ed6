/*
 * Counts down the seconds left until a target date to zero at a steady rate, passing the current
 * value to the content on each frame.
 */
package com.braridex.point.features.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import java.util.Date
import kotlin.math.max

@Composable
fun AnimateSecondsCountdown(toDate: Date, content: @Composable (percent: Float) -> Unit) {
    // Clamped at zero, so a target date already in the past gives a zero-length animation.
    val MILLIS_TOTAL = max(toDate.time-Date().time, 0L).toInt()
    val countdownAnimation = remember { Animatable(MILLIS_TOTAL.toFloat()/1000) }
    LaunchedEffect(toDate) {
        // The initial value given to remember is fixed on first composition, so the snap resets
        // the start point whenever toDate changes.
        countdownAnimation.snapTo(MILLIS_TOTAL.toFloat()/1000)
        countdownAnimation.animateTo(0f, animationSpec = tween(durationMillis = MILLIS_TOTAL, easing = LinearEasing))
    }

    // The value passed is remaining seconds, not a fraction; for example, 90000 ms left starts at
    // 90f.
    content(countdownAnimation.value)
}
