package com.braridex.point.features.compose.layouts

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * InputLayoutWithFloatingAction aligns a body with a floating action,
 * it can also be scrolled
 *
 * @param scrollState the state object to be used to control or observe the
 * scroll position
 * @param color the background color of the floating action area
 * @param bottomPadding optional bottom padding applied below the floating action.
 * Defaults to 32dp on devices taller than 568dp and 16dp on smaller screens.
 * @param floatingAction the button at the bottom of the layout that will be floating
 * @param content content emitted inside of the scrollable body
 */
@Composable
fun InputLayoutWithFloatingAction(
    scrollState: ScrollState,
    color: Color = Color.White,
    bottomPadding: Dp? = null,
    floatingAction: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // Track the screen configuration so we can keep the floating action snug on short screens
    val configuration = LocalConfiguration.current
    // Heights up to and including 568dp count as small, so a 568dp screen gets 16dp padding and a
    // 569dp screen gets 32dp.
    val isSmallScreen = configuration.screenHeightDp <= 568
    // An explicit bottomPadding always wins; the screen-size default is used only when the caller
    // passes null.
    val resolvedBottomPadding = bottomPadding
        ?: if (isSmallScreen) 16.dp else 32.dp
    Column(
        verticalArrangement = Arrangement.spacedBy(0.dp),
        modifier = Modifier
            .background(color = Color.Transparent),
    ) {
        // Weight 1f makes the scrollable body take all height left after the action area is
        // measured, so the action stays pinned at the bottom.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .weight(1f),
        ) {
            // Content sits inside a vertical scroll, so it is measured with unbounded height and
            // should not use fill-max-height modifiers.
            content()
        }
        // The action area is lifted while there is more content to scroll to
        Surface(
            color = color,
            elevation = if (scrollState.canScrollForward) 12.dp else 0.dp,
        ) {
            // The 8dp top padding keeps the action off the surface edge; the bottom padding
            // follows the resolved default.
            Box(
                modifier = Modifier
                    // Keeps the action above the keyboard
                    .imePadding()
                    .padding(
                        top = 8.dp,
                        bottom = resolvedBottomPadding
                    ),
            ) {
                floatingAction()
            }
        }
    }
}
