/*
 * Lays out the summary screen as scrollable details content with a floating continue button. The
 * same screen and scope are passed to both parts, so they read one shared state and the scroll
 * position comes from the screen's scrollState.
 */
package com.braridex.point.features.home.addhome

import android.content.Context

import androidx.compose.runtime.Composable

import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.layouts.InputLayoutWithFloatingAction

import kotlinx.coroutines.CoroutineScope

@Composable
internal fun AddHomeSummaryContent(
    screen: AddHomeSummaryScreen,
    scope: CoroutineScope,
    context: Context,
) {

    InputLayoutWithFloatingAction(
        contentScrollState = screen.scrollState,
        containerColor = Colors.paletteL,
        actionButton = { AddHomeSummaryActionButton(screen, scope) },
        content = { AddHomeSummaryDetails(screen, context) },
    )
}
