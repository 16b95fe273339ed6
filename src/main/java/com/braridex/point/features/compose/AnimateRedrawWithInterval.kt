/*
 * Shows the given content with a date state that a keyed effect replaces after each one-minute
 * delay, so the content recomposes with the current time about once a minute.
 */
package com.braridex.point.features.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay
import java.util.Date

@Composable
fun AnimateRedrawWithInterval(content: @Composable (toDate: Date) -> Unit) {
    val date = remember { mutableStateOf(Date()) }
    // Refreshes the date once a minute, which restarts this effect.
    LaunchedEffect(date.value) {
        delay(60000)
        date.value = Date()

    }
    content(date.value)
}
