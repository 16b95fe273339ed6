/*
 * Supplies a composition local for the bottom-sheet presenter and a container that renders a
 * nullable Destination state as a dismissible bottom sheet. The container stacks two
 * AnimatedVisibility layers keyed to the same non-null check: a fading backdrop and a sliding
 * sheet. The state is both input and output. Setting it to a destination shows the sheet. A
 * backdrop tap or a downward swipe writes null back, which runs both exit animations.
 */
package com.braridex.point.features.compose.navigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.platform.LocalDensity
import com.braridex.point.features.compose.lifecycle.OnChange

/**
 * Has no default: reading it outside a provider fails, naming the missing presenter.
 */
val LocalBottomSheetLocal: ProvidableCompositionLocal<BottomSheetDialogPresenter> = compositionLocalOf { error("No BottomSheetDialogPresenter provided") }

/**
 * Shows the destination held by [screen] as a bottom sheet over a dimmed backdrop.
 * Tapping the backdrop or swiping the sheet down clears [screen].
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomSheetDialogContainer(screen: MutableState<Destination?>) {
    // Drawn first, so the sheet layer below sits on top of the backdrop.
    AnimatedVisibility(
        visible = screen.value != null,
        enter = fadeIn(animationSpec = tween(250)),
        exit = fadeOut(animationSpec = tween(250))
    ) {
        // A null indication means the backdrop shows no ripple, but it still takes taps, so
        // content under it cannot be clicked while the sheet is open.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.3f), RectangleShape)
            .clickable(
                remember { MutableInteractionSource() },
                null,
                onClick = { screen.value = null }))
    }
    // The slide lambda returns the full height, so the sheet enters from just below its own bottom
    // edge. It runs for the same 250 ms as the backdrop fade.
    AnimatedVisibility(
        visible = screen.value != null,
        enter = slideInVertically(animationSpec = tween(250, easing = EaseInOut)) { it } + fadeIn(animationSpec = tween(250, easing = EaseInOut)),
        exit = slideOutVertically(animationSpec = tween(250, easing = EaseInOut)) { it } + fadeOut(animationSpec = tween(250, easing = EaseInOut))
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            // Exposes constraints, whose maxHeight in pixels sets the dismissed anchor below.
            BoxWithConstraints(modifier = Modifier.wrapContentHeight()) {
                // The state lives inside the visibility content, which leaves composition when
                // hidden, so every new showing starts again at anchor 0.
                val state = rememberSwipeableState(0)
                // Offset 0 px is the open position and maxHeight px is dismissed. For example,
                // with maxHeight 1800 and the 0.5 fractional threshold, a release past about 900
                // px settles at anchor 1.
                val anchors = mapOf(0f to 0, constraints.maxHeight.toFloat() to 1)
                // Once a swipe settles towards the bottom anchor, the sheet is dismissed
                OnChange(state.isAnimationRunning) {
                    // Acts when an animation is running toward anchor 1, so dismissal starts as
                    // the sheet heads for the bottom anchor rather than after it arrives.
                    if (it && state.targetValue == 1) {
                        screen.value = null
                    }
                }
                // The offset runs after swipeable and converts pixels to dp, so 300 px at density
                // 3 becomes 100 dp. It is clamped at 0 so the sheet never rises above its rest
                // position. The clip comes before the white background so the top corners stay
                // rounded. During the exit animation screen.value is null, so the sheet slides out
                // empty.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .swipeable(state, anchors,
                            orientation = Orientation.Vertical,
                            thresholds = { _, _ -> FractionalThreshold(0.5f) }
                        )
                        .offset(y = max(0.dp, with(LocalDensity.current) { state.offset.value.toDp() }))
                        .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                        .background(Color.White, RectangleShape),
                    contentAlignment = Alignment.TopStart,
                    content = {
                        screen.value?.Content()
                    }
                )
            }
        }
    }
}
