/*
 * Draws a square monitoring badge from the state in two optional layers: a tinted icon on a
 * circular background, and a countdown ring. The ring starts at the share of the countdown already
 * elapsed and fills over the remaining milliseconds.
 */
package com.braridex.point.features.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.braridex.point.features.home.homeslist.MonitoringIconState

@Composable
fun MonitoringIcon(
	size: Dp,
	padding: Dp = 0.dp,
	tint: Color? = null,
	state: MonitoringIconState,
	modifier: Modifier = Modifier
) {
	// Both layers fill this box, so the ring sits over the icon at the same size.
	Box(
		modifier = modifier.size(size)
	) {
		// An explicit tint argument overrides the state's tint colour.
		state.iconRes?.let { ensuredRes ->
			Image(
				painter = painterResource(id = ensuredRes),
				contentDescription = "Monitoring icon",
				modifier = Modifier
					.fillMaxSize()
					.background(state.backgroundColor, CircleShape)
					.padding(padding),
				colorFilter = ColorFilter.tint(tint ?: state.tintColor),
			)
		}
		state.countdownProgress?.let { countdown ->
			val total    = countdown.totalTimeMs
			val remaining = countdown.remainingMs
			val elapsed   = total - remaining
			// Example: total 10000 ms with 4000 ms remaining gives elapsed 6000 and a fraction of
			// 0.6, so the ring animates from 0.6 to 1 over 4000 ms.
			val targetValue = elapsed.toFloat() / total.toFloat()

			val startValue  = targetValue
			val endValue    = 1f
			val animDuration = remaining.toInt()
			val animatable = remember { Animatable(startValue) }
			// Keyed on the start fraction, so a new fraction cancels the running animation and
			// starts a fresh one.
			LaunchedEffect(startValue) {
				// Jump to the elapsed fraction, then run to full over the remaining time
				animatable.snapTo(startValue)
				animatable.animateTo(
					endValue,
					animationSpec = tween(
					durationMillis = animDuration,
						easing = FastOutLinearInEasing
					)
				)
			}
			// A zero total with zero remaining divides 0 by 0 and yields NaN, so the ring is left
			// out.
			if (!animatable.value.isNaN()) {
				// Stroke is 8% of the badge size, e.g. 3.2 dp for a 40 dp badge.
				CircularProgressIndicator(
					progress   = animatable.value.toFloat(),
					modifier   = Modifier.fillMaxSize(),
					color      = countdown.color,
					strokeWidth = (size.value * 0.08).dp
				)
			}
		}
	}
}
