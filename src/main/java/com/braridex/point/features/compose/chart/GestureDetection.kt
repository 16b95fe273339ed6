/*
 * Turns raw pointer input on the chart into tap, press, transform and release callbacks, one
 * gesture at a time. forEachGesture runs chartTouchGesture again after each gesture ends, and
 * every run fires onTap on the first down and then reads events until no pointer is pressed or a
 * change arrives already consumed. Before movement passes the touch slop, a release or a 250 ms
 * gap reports a press position. After that, each event with real movement sends its pan and
 * per-axis zoom to onTransform and is consumed. The last pan velocity is passed to onReleaseAt at
 * the end.
 */
package com.braridex.point.features.compose.chart

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChange
import com.braridex.point.datamodels.getSecondOrNull
import kotlinx.coroutines.coroutineScope

/**
 * Internal gesture detector exposing all pointer interaction needed for the
 * chart code. This single gesture detector handles both tap and non-tap events on
 * the chart.
 */

internal suspend fun PointerInputScope.detectChartTouchGestures(
    // Fired when the first pointer goes down
    onTap: () -> Unit = {},
    // Fired when a move has consumed the gesture
    onTransform: (centroid: Offset, pan: Offset, zoom: Size) -> Unit,
    // Fired with the first pointer's position for a very fast gesture or a release before the touch slop is passed
    onPressAt: (Offset) -> Unit = { _ -> },
    // Fired when the events have finished. Contains the velocity of the last non-zero move.
    onReleaseAt: (Offset) -> Unit = { _ -> },
) {
    coroutineScope {
        forEachGesture {
            awaitPointerEventScope {
                chartTouchGesture(onTap, onTransform, onPressAt, onReleaseAt)
            }
        }
    }

}

/**
 * Milliseconds to wait for the next event while still under the slop; if nothing arrives in time,
 * the gesture is treated as very fast.
 */
private const val VERY_FAST_GESTURE_THRESHOLD = 250L

private suspend fun AwaitPointerEventScope.chartTouchGesture(
    onTap: () -> Unit,
    onTransform: (centroid: Offset, pan: Offset, zoom: Size) -> Unit,
    onPressAt: (Offset) -> Unit,
    onReleaseAt: (Offset) -> Unit,
) {

    // The zoom and pan totals only build up until the slop is passed; after that, each event's own
    // change is reported instead.
    var zoom = Size(1f, 1f)
    var pan = Offset.Zero
    var pastTouchSlop = false
    var veryFastGesture = false
    val touchSlop = viewConfiguration.touchSlop
    var lastVelocity: Offset? = null

    // Wait for at least one pointer to press down
    awaitFirstDown(requireUnconsumed = false)
    onTap()

    do {

        // The timeout applies only before the slop is passed; once dragging, the wait for the next
        // event is unbounded.
        val event = if (!pastTouchSlop) {
            try {
                withTimeout(VERY_FAST_GESTURE_THRESHOLD) {
                    awaitPointerEvent(pass = PointerEventPass.Main)
                }
            } catch (e: PointerEventTimeoutCancellationException) {
                // No event within the threshold: treat it as a very fast gesture
                veryFastGesture = true
                // Falls back to the latest event already seen, so the loop body runs again on it
                // with veryFastGesture set.
                currentEvent
            }
        } else {
            awaitPointerEvent(pass = PointerEventPass.Main)
        }
        // Any change that arrives already consumed ends the whole gesture, and nothing more is
        // reported for it.
        val canceled = event.changes.any { it.isConsumed }

        if (!canceled) {

            val first = event.changes.firstOrNull()
            val second = event.changes.getSecondOrNull()

            // Zoom is computed only when at least two pointers are present; a single pointer
            // always yields no zoom.
            val zoomChange = if (first == null || second == null) {
                Size(1f, 1f)
            } else {
                val currentSize = event.calculateCentroidSize(true)
                val previousSize = event.calculateCentroidSize(false)
                // A zero centroid size, as when the pointers coincide, would divide by zero, so it
                // yields no zoom.
                val square = previousSize == 0f || currentSize == 0f
                if (square) {
                    Size(1f, 1f)
                } else {
                    // Splits the overall spread ratio between the axes by how far apart the first
                    // two pointers are on each. With mul 1.2 and the pointers 30px apart in x and
                    // 10px in y, x scales by 1.15 and y by 1.05.
                    val mul = currentSize / previousSize

                    val distanceX = kotlin.math.abs(first.position.x - second.position.x)
                    val distanceY = kotlin.math.abs(first.position.y - second.position.y)
                    val distanceSum = distanceX + distanceY
                    if (distanceSum > 0) {
                        val modifierX = 1 + ((mul - 1) * (distanceX / distanceSum))
                        val modifierY = 1 + ((mul - 1) * (distanceY / distanceSum))
                        Size(modifierX, modifierY)
                    } else {
                        Size(1f, 1f)
                    }
                }
            }
            val panChange = event.calculatePan()

            // Process gesture or not
            if (!pastTouchSlop) {
                // While under the slop, a release or a timed-out wait reports the first pointer's
                // position as a press rather than building up movement.
                if (veryFastGesture || event.type == PointerEventType.Release) {

                    first?.let {
                        onPressAt(it.position)
                    }

                } else {

                    // Add up the zooms proportionately
                    zoom = Size(
                        zoom.width * zoomChange.width,
                        zoom.height * zoomChange.height
                    )
                    pan += panChange

                    // Converts the accumulated zoom into pixels by multiplying its distance from 1
                    // by the previous centroid size, so a 1.1 zoom with a 100px centroid size
                    // counts as 10px of motion against the slop.
                    val centroidSize = event.calculateCentroidSize(useCurrent = false)
                    val zoomMotion = kotlin.math.abs(1 - zoom.width) * centroidSize
                    val zoomMotionY = kotlin.math.abs(1 - zoom.height) * centroidSize
                    val panMotion = pan.getDistance()

                    if (zoomMotion > touchSlop ||
                        zoomMotionY > touchSlop ||
                        panMotion > touchSlop
                    ) {
                        // This flag never resets within a gesture, and the same event is handled
                        // as a transform just below.
                        pastTouchSlop = true
                    }
                }
            }

            if (pastTouchSlop) {
                val centroid = event.calculateCentroid(useCurrent = false)
                // Events with no pan and no zoom change are skipped, so onTransform only sees real
                // movement and the velocity keeps its last non-zero value.
                if (zoomChange.width != 1f || zoomChange.height != 1f || panChange != Offset.Zero) {
                    onTransform(centroid, panChange, zoomChange)

                    first?.let {
                        // The velocity is in pixels per second, taken from the first pointer's
                        // time step; a 12px pan over 16 ms gives 750 px/s. A zero step is skipped
                        // to avoid dividing by zero.
                        val dT = (it.uptimeMillis - it.previousUptimeMillis) / 1000f
                        if (dT > 0) {
                            lastVelocity = Offset(panChange.x / dT, panChange.y / dT)
                        }
                    }
                }
                // Once past the slop, moved changes are consumed so other pointer handlers see
                // them as handled.
                event.changes.forEach {
                    if (it.positionChange() != Offset.Zero) it.consume()
                }
            }
        }

    } while (!canceled &&
        event.changes.isNotEmpty() &&
        event.changes.any { it.pressed }
    )

    // Fires only if at least one transform with a positive time step happened; taps and presses
    // end without calling it.
    lastVelocity?.let { onReleaseAt(it) }
}
