/*
 * Provides three spinners in the checked-background color. Two are fixed-size spinners centered
 * inside a Box that takes the caller's modifier, at 48 dp and 20 dp; the third applies the
 * modifier straight to the indicator.
 */
package com.braridex.point.features.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LargeProgressIndicator(modifier: Modifier) {
    // The Box takes whatever area the modifier gives and centers the spinner in it, so the spinner
    // keeps 48 dp and never stretches.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(48.dp),
            color = Colors.checkedBackground
        )
    }
}

@Composable
fun SmallProgressIndicator(modifier: Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The 2.5 dp stroke keeps the ring thin enough to suit the small 20 dp size.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = Colors.checkedBackground,
            strokeWidth = 2.5.dp
        )
    }
}

/**
 * The plain spinner at its default 40 dp size, placed by the caller's modifier.
 */
@Composable
fun ProgressIndicator(modifier: Modifier = Modifier) {
    CircularProgressIndicator(
        modifier = modifier,
        color = Colors.checkedBackground
    )
}
