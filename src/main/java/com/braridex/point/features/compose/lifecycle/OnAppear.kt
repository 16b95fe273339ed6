/*
 * Runs a suspend task once when this composable enters the composition.
 */
package com.braridex.point.features.compose.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun OnAppear(
    task: suspend () -> Unit
) {
    LaunchedEffect(Unit) { task() }
}
