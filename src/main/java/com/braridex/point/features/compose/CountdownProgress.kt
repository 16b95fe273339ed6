package com.braridex.point.features.compose

import androidx.compose.ui.graphics.Color
import java.util.Date

/**
 * Snapshot of a countdown; remainingMs is fixed at construction, so a new instance is needed to
 * advance the timer.
 */
data class CountdownProgress(
    val toDate: Date,
    val totalTimeMs: Long,
    val color: Color
)
{
    // Time left until toDate when this instance was created, never negative
    val remainingMs = maxOf(toDate.time - Date().time, 0L).toInt()
}
