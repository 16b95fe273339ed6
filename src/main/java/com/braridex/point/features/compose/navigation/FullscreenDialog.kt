/*
 * Draws a full-screen dialog driven by a shared nullable destination state. While the state is
 * non-null, a dimmed backdrop fades in and a white panel slides up from the bottom; both reverse
 * when the state is cleared. The composition local carries the presenter that callers use to show
 * or dismiss dialogs, so it must be provided above any code that reads it.
 */
package com.braridex.point.features.compose.navigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.IntOffset

/**
 * Has no default: reading it outside a provider fails, naming the missing presenter.
 */
val fullscreenDialogLocal = compositionLocalOf<FullscreenDialogPresenter> {
    error("No FullscreenDialogPresenter provided")
}

@Composable
fun FullscreenDialogContainer(screen: MutableState<Destination?>) {
    // The fades use a Float tween and the slides an IntOffset tween with the same easing and 250
    // ms duration, so the backdrop and panel move in step.
    val animation = tween<Float>(easing = FastOutSlowInEasing, durationMillis = 250)
    val intOffsetAnimation = tween<IntOffset>(easing = FastOutSlowInEasing, durationMillis = 250)

    // Dimmed backdrop behind the dialog
    AnimatedVisibility(
        visible = screen.value != null,
        enter = fadeIn(animation),
        exit = fadeOut(animation)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.2f), RectangleShape)
        )
    }

    // The offset lambdas return the full height, so the panel enters from just below the screen
    // and leaves the same way. The backdrop is declared first, so it is drawn beneath the panel.
    AnimatedVisibility(
        visible = screen.value != null,
        enter = slideInVertically(intOffsetAnimation, initialOffsetY = { it }) +
                fadeIn(animation),
        exit = slideOutVertically(intOffsetAnimation, targetOffsetY = { it }) +
                fadeOut(animation)
    ) {
        // When screen becomes null, value?.Content() renders nothing while the exit animation
        // runs.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White, RectangleShape),
            content = {
                // Keyed by the destination, so a new one replacing a shown one starts afresh (its OnAppear runs).
                screen.value?.let { key(it) { it.Content() } }
            }
        )
    }
}

@Composable
private fun FullscreenDialogSurface() {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White,
        content = { },
    )
}
