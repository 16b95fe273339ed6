/*
 * Lays out a chart with its content area on the left, a Y axis to its right and an X axis
 * underneath, using ConstraintLayout. Touch gestures rewrite the caller-owned date and value range
 * states directly. A fling instead seeds a deceleration object whose LaunchedEffect keeps stepping
 * the ranges until the horizontal velocity dies out or a new touch clears it. A touch position is
 * turned into a highlighted date. Grid lines and an optional border are drawn on canvases under
 * the caller's content, and drawVerticalGridLines draws either the minor or the major ticks from
 * XAxisCompanion as a single path.
 */
package com.braridex.point.features.compose.chart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import com.braridex.point.features.compose.chart.extensions.LineStyle
import com.braridex.point.features.compose.chart.extensions.boxSize
import com.braridex.point.features.compose.chart.extensions.valueToY
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlin.math.pow
import kotlinx.coroutines.delay

// Smallest date span, in seconds, that zooming can reach
private const val MIN_DATE_RANGE_SECONDS = 240.0

/**
 * Chart both reads and writes the caller's dateRange, valueRange and highlightedDate states, so
 * every axis, grid and content recomposes from the same values. dateLimitRange and valueLimitRange
 * bound all panning, flinging and zooming, and minValueSpan is the smallest value span zooming may
 * leave.
 */
@Composable
fun Chart(
    valueLimitRange: ValueRange,
    dateLimitRange: DateRange,
    minValueSpan: Double,
    calendar: Calendar,
    valueFormatter: (Double) -> String,
    styling: ChartStyling,
    dragEnabled: Boolean = true,
    dateRange: MutableState<DateRange>,
    valueRange: MutableState<ValueRange>,
    highlightedDate: MutableState<Date?>,
    content: @Composable () -> Unit
) {

    // Deceleration

    val animationSpeedDecay = 0.001
    // The fling stops once the time velocity is at or below this many date-seconds per second.
    // Only the time velocity is tested, so a fling with almost no horizontal speed ends after its
    // first step.
    val minValuePerSecond = 1.0

    // A null value means no fling is running. Assigning a new object changes the key of the effect
    // below, which cancels the running loop and starts a fresh one.
    val decelerationState =
        remember { mutableStateOf<ChartDragDecelerationAnimation?>(null) }

    // The loop keeps its progress in a local variable and leaves the state untouched until it
    // ends. At the end it sets the state to null, which relaunches the effect, and that relaunched
    // effect returns at once.
    LaunchedEffect(decelerationState.value) {

        // When the effect is launched with a null state, for example after a touch cleared it, it
        // returns immediately.
        var currentDeceleration: ChartDragDecelerationAnimation? =
            decelerationState.value ?: return@LaunchedEffect

        while (true) {

            // Stop once the animation has run out or was cancelled
            if (currentDeceleration == null || decelerationState.value == null) {
                decelerationState.value = null
                return@LaunchedEffect
            }

            // The current step's ranges are published before the next step is computed, so the
            // first frame shows the ranges captured at fling time.
            dateRange.value = currentDeceleration.dateRange
            valueRange.value = currentDeceleration.valueRange

            delay(2)

            val timeFromCreation = Date().secondsBetween(currentDeceleration.createdAt)

            // The decay factor is 0.001 raised to the elapsed seconds. For an elapsed 0.002 s this
            // gives about 0.986, so each step keeps roughly 98.6 % of the velocity.
            val animationStep = animationSpeedDecay.pow(timeFromCreation)

            // The offsets are the negated velocity times the elapsed time. This matches the sign
            // conventions the fling callback used when it converted pixel velocities.
            val valueOffset = -timeFromCreation * currentDeceleration.valueVelocity
            val timeOffset = -timeFromCreation * currentDeceleration.timeVelocity

            val valueVelocityNew = currentDeceleration.valueVelocity * animationStep
            val timeVelocityNew = currentDeceleration.timeVelocity * animationStep

            currentDeceleration = if (abs(timeVelocityNew) <= minValuePerSecond) {
                null
            } else {
                // Each shifted range is clamped with clampTo to its limit range, so a fling cannot
                // carry the view past the data bounds.
                val newValueRange = ValueRange(currentDeceleration.valueRange.min + valueOffset, currentDeceleration.valueRange.max + valueOffset).clampTo(valueLimitRange)
                val newDateRange = DateRange(
                    currentDeceleration.dateRange.startAt.plusSeconds(timeOffset),
                    currentDeceleration.dateRange.endAt.plusSeconds(timeOffset)
                ).clampTo(dateLimitRange)

                ChartDragDecelerationAnimation(
                    valueVelocity = valueVelocityNew,
                    timeVelocity = timeVelocityNew,
                    valueRange = newValueRange,
                    dateRange = newDateRange
                )
            }
        }
    }

    // Orientation tracking
    val configuration = LocalConfiguration.current
    val orientation = remember { mutableStateOf<Int>(configuration.orientation) }

    LaunchedEffect(configuration) {
        orientation.value = configuration.orientation
    }

    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {

        // yAxis and chartContent link to each other's start and end, and xAxis sits under
        // chartContent. The content area therefore takes whatever width the Y axis leaves.
        val (chartContent, yAxis, xAxis) = createRefs()

        // Y-axis area, to the right of the chart content
        Box(
            modifier = Modifier.constrainAs(yAxis) {
                // This uses the same top margin as the content area so that tick positions line up
                // with the plotted values.
                top.linkTo(parent.top, margin = styling.yAxisTopPadding)
                start.linkTo(chartContent.end)
                end.linkTo(parent.end)
                bottom.linkTo(xAxis.top)
                height = Dimension.fillToConstraints
                // Invisible, unlike Gone, keeps the axis's space, so hiding the axis does not
                // widen the content area.
                visibility = if (styling.showYAxis) Visibility.Visible else Visibility.Invisible
            }
        ) {
            YAxis(
                valueRange = valueRange.value,
                textStyle = styling.yAxisTextStyle,
                tickCount = styling.yAxisPreferredLabelCount,
                tickInterval = styling.yAxisMinResolution,
                valueFormatter = valueFormatter,
                heightDp = styling.yAxisTopPadding.value
            )
        }

        // X-axis area, below the chart content
        Box(
            modifier = Modifier.constrainAs(xAxis) {
                top.linkTo(chartContent.bottom)
                start.linkTo(parent.start)
                end.linkTo(yAxis.start)
                bottom.linkTo(parent.bottom)
                width = Dimension.fillToConstraints
            }
        ) {
            XAxis(
                dateRange = dateRange.value,
                calendar = calendar,
                textStyle = styling.xAxisTextStyle,
                contextualTextStyle = styling.xAxisContextualTextStyle,
                tickCount = styling.xAxisPreferredLabelCount,
                axisStyle = styling.xAxisStyle,
                showContextLabels = styling.xAxisShowContextualLabels
            )
        }

        // Main content area
        BoxWithConstraints(
            modifier = Modifier.constrainAs(chartContent) {
                top.linkTo(parent.top, margin = styling.yAxisTopPadding)
                start.linkTo(parent.start)
                end.linkTo(yAxis.start)
                bottom.linkTo(xAxis.top)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
        ) {

            val chartSize = boxSize()

            // chartSize is the pointerInput key, so the gesture handler restarts with fresh
            // pixel-to-unit ratios whenever the content box is resized.
            Box(
                modifier = Modifier.pointerInput(chartSize) {
                    if (dragEnabled) {
                        detectChartTouchGestures(
                            {
                                // Any running fling is stopped when this first callback fires.
                                decelerationState.value = null
                            },
                            { centroid, pan, zoom ->
                                // Pan and zoom the date range around the gesture centroid
                                val currentDateRange = dateRange.value
                                // Pixels are converted to seconds using the current range. With
                                // 3600 s across 1200 px that is 3 s/px, so a pan.x of 10 shifts
                                // the range 30 s earlier, because the value is negated.
                                val dateOffset = -pan.x * (currentDateRange.durationSeconds() / chartSize.width)
                                val pannedDateRange = DateRange(
                                    currentDateRange.startAt.plusSeconds(dateOffset),
                                    currentDateRange.endAt.plusSeconds(dateOffset)
                                ).clampTo(dateLimitRange)

                                // dateZoom is the number of seconds to remove from the duration.
                                // With 3600 s and zoom.width 1.5 it is 1800, which leaves 1800 s,
                                // so factors above 1 zoom in.
                                var dateZoom = pannedDateRange.durationSeconds() * zoom.width - pannedDateRange.durationSeconds()
                                // The cap keeps at least MIN_DATE_RANGE_SECONDS visible. If the
                                // range is already shorter than that, dateZoom turns negative and
                                // the range widens back to 240 s.
                                if (pannedDateRange.durationSeconds() - dateZoom < MIN_DATE_RANGE_SECONDS) {
                                    dateZoom = pannedDateRange.durationSeconds() - MIN_DATE_RANGE_SECONDS
                                }

                                // The removed seconds are split so that the date under the
                                // centroid stays put. With a centroid at x 300 of 1200 (0.25) and
                                // 1800 s removed, the start moves 450 s later and the end 1350 s
                                // earlier.
                                val xFraction = centroid.x / chartSize.width
                                val zoomedStart = pannedDateRange.startAt.plusSeconds(xFraction * dateZoom)
                                val zoomedEnd = pannedDateRange.endAt.plusSeconds(dateZoom * -1 * (1 - xFraction))

                                // Each end is clamped to the limit separately, so hitting a bound
                                // shortens the range instead of shifting it.
                                val newDateRange = DateRange(
                                    if (zoomedStart.toEpochSeconds() > dateLimitRange.startAt.toEpochSeconds()) zoomedStart else dateLimitRange.startAt,
                                    if (zoomedEnd.toEpochSeconds() < dateLimitRange.endAt.toEpochSeconds()) zoomedEnd else dateLimitRange.endAt
                                )

                                // Pan and zoom the value range around the gesture centroid
                                val currentValueRange = valueRange.value
                                // pan.y is not negated, because screen y grows downward while
                                // values grow upward. Dragging down therefore raises both bounds
                                // by the pixel distance times the value per pixel.
                                val valueOffset = pan.y * (currentValueRange.span() / chartSize.height)
                                val pannedValueRange = ValueRange(
                                    currentValueRange.min + valueOffset,
                                    currentValueRange.max + valueOffset
                                ).clampTo(valueLimitRange)

                                var valueZoom = pannedValueRange.span() * zoom.height - pannedValueRange.span()
                                // As with dates, this keeps at least minValueSpan visible. A range
                                // already narrower than that is widened to it.
                                if (pannedValueRange.span() - valueZoom < minValueSpan) {
                                    valueZoom = pannedValueRange.span() - minValueSpan
                                }

                                // yFraction is measured from the top, where the max sits. With
                                // span 100, zoom.height 2 (valueZoom 100) and yFraction 0.25, the
                                // min rises by 75 and the max falls by 25, leaving the value under
                                // the centroid fixed.
                                val yFraction = centroid.y / chartSize.height
                                val newValueRange = ValueRange(
                                    maxOf((1 - yFraction) * valueZoom + pannedValueRange.min, valueLimitRange.min),
                                    minOf(valueZoom * -yFraction + pannedValueRange.max, valueLimitRange.max)
                                )

                                // Both new ranges come from the state values read at the start of
                                // this callback and are written together.
                                dateRange.value = newDateRange
                                valueRange.value = newValueRange
                            },
                            { position ->
                                val secondsPerPixel = dateRange.value.durationSeconds() / chartSize.width
                                // The x pixel becomes a date by scaling with the seconds per
                                // pixel. With 3 s/px, x = 600 highlights startAt plus 1800 s.
                                highlightedDate.value = dateRange.value.startAt.plusSeconds(position.x * secondsPerPixel)
                            },
                            { velocity ->
                                val valueVelocity = valueRange.value.span() / chartSize.height * -velocity.y
                                // The pixel velocities are converted to date-seconds and value
                                // units using the current scale. The y velocity is negated so that
                                // the loop's negated offsets give the same direction as a pan.
                                val timeVelocity = velocity.x * (dateRange.value.durationSeconds() / chartSize.width)
                                // Replacing the state starts the deceleration effect with these
                                // ranges as its first step.
                                decelerationState.value = ChartDragDecelerationAnimation(
                                    valueVelocity,
                                    timeVelocity,
                                    valueRange.value,
                                    dateRange.value
                                )
                            }
                        )
                    }
                }
            ) {

                // Grid lines
                Canvas(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(ChartGridLinesClipShape(styling.yAxisTopPadding))
                ) {

                    // Vertical grid lines
                    if (styling.showVerticalGridLines) {
                        // Minor lines are drawn first and major lines second with their own color
                        // and style, so the major lines appear on top where the two coincide.
                        drawVerticalGridLines(
                            dateRange = dateRange.value,
                            calendar = calendar,
                            preferredCount = styling.preferredVerticalGridLineCount,
                            xAxisStyle = styling.xAxisStyle,
                            customHeight = styling.verticalGridLinesCustomHeight,
                            topPadding = styling.yAxisTopPadding,
                            major = false,
                            color = styling.gridLineColor,
                            lineStyle = styling.gridLineStyle
                        )

                        drawVerticalGridLines(
                            dateRange = dateRange.value,
                            calendar = calendar,
                            preferredCount = styling.preferredVerticalGridLineCount,
                            xAxisStyle = styling.xAxisStyle,
                            customHeight = styling.verticalGridLinesCustomHeight,
                            topPadding = styling.yAxisTopPadding,
                            major = true,
                            color = styling.majorGridLineColor,
                            lineStyle = styling.majorGridLineStyle
                        )
                    }

                    // Horizontal grid lines
                    if (styling.showHorizontalGridLines) {
                        val contentSize = size
                        val currentValueRange = valueRange.value
                        val path = Path()
                        val yAxisTicks = YAxisCompanion.generateTicks(
                            currentValueRange,
                            styling.preferredHorizontalGridLineCount,
                            styling.yAxisMinResolution
                        )

                        // Every horizontal tick is added to one path and stroked with a single
                        // drawPath call.
                        yAxisTicks.forEach {
                            val yPos = it.valueToY(contentSize, currentValueRange)

                            path.moveTo(0f, yPos)
                            path.lineTo(contentSize.width, yPos)
                        }

                        drawPath(
                            path,
                            color = styling.gridLineColor,
                            style = styling.gridLineStyle.toStroke(Density(density))
                        )
                    }
                }

                // Chart border
                if (styling.showChartBorder) {
                    Canvas(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // The border's top edge sits at minus the top padding, which is above the
                        // canvas, so it encloses the padding band that the Y axis labels share.
                        val topPaddingPx = styling.yAxisTopPadding.toPx()
                        val path = Path()
                        path.moveTo(0f, size.height)
                        path.lineTo(size.width, size.height)
                        path.lineTo(size.width, -topPaddingPx)
                        path.lineTo(0f, -topPaddingPx)
                        path.close()

                        drawPath(
                            path,
                            color = styling.chartBorderLineColor,
                            style = styling.chartBorderLineStyle.toStroke(Density(density))
                        )
                    }
                }

                // When clipping is enabled, the caller's content is clipped with
                // ChartContentClipShape built from the same top padding.
                if (styling.clipChartContent) {
                    Box(
                        modifier = Modifier.clip(ChartContentClipShape(styling.yAxisTopPadding))
                    ) {
                        content()
                    }

                } else {
                    content()
                }
            }
        }
    }
}

/**
 * The axis values are built for the given range and style, then only those whose isMajor equals
 * major are kept. All the kept values are stroked as one path in the given color and line style.
 */
private fun DrawScope.drawVerticalGridLines(
    dateRange: DateRange,
    calendar: Calendar,
    preferredCount: Int,
    xAxisStyle: XAxisStyle,
    customHeight: Dp?,
    topPadding: Dp,
    major: Boolean,
    color: Color,
    lineStyle: LineStyle
) {
    val contentSize = size
    val customHeightPx = customHeight?.toPx()
    val topPaddingPx = topPadding.toPx()
    val path = Path()

    val gridLines = XAxisCompanion.buildAxisValues(
        range = dateRange,
        calendar = calendar,
        axisValueCount = preferredCount,
        axisStyle = xAxisStyle
    ).filter { it.isMajor == major }

    // Lines start above the content by the top padding unless a custom height is set
    var top = -topPaddingPx
    // With a custom height, lines start that many pixels above the bottom instead of at the top
    // padding.
    if (customHeightPx != null) {
        top = contentSize.height - customHeightPx
    }

    gridLines.forEach { gridLine ->
        val xPos = gridLine.date.xValueOf(contentSize, dateRange)

        path.moveTo(xPos, top)
        // Each line ends topPaddingPx below the content's bottom edge. Without a custom height, a
        // line therefore spans the content height plus twice the padding, before
        // ChartGridLinesClipShape is applied.
        path.lineTo(xPos, contentSize.height + topPaddingPx)
    }

    drawPath(
        path,
        color = color,
        style = lineStyle.toStroke(Density(density))
    )
}
