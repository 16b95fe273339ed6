/*
 * Picks a calendar step for a date axis from a date range and a wanted number of labels, then
 * walks the range in that step to build the list of axis values. computeAxisStepData matches the
 * average number of seconds between labels against a ladder of steps running from minutes to
 * years. For each step it returns the Calendar fields to keep, how many of the finest unit one
 * tick spans, and which fields mark a major tick or a change of context. buildAxisValues uses that
 * data together with title and context date patterns, advancing one step per loop pass. In static
 * mode it floors only the start; in dynamic mode it may snap ticks back onto a boundary and then
 * makes sure some value carries a context label. The Calendar passed in is reassigned while
 * comparing ticks, so it is working state for the duration of the call.
 */
package com.braridex.point.features.compose.chart

import java.util.Calendar

object XAxisCompanion {

    /**
     * stepComponents lists Calendar fields from coarsest to finest, and buildAxisValues always
     * adds stepSize units of the last one per tick. The dynamic style compares majorStepComponent
     * and contextualStepComponent between consecutive ticks: a change in the first marks a major
     * tick, and a change in the second attaches the context label.
     */
    data class AxisStepData(
        val stepComponents: List<Int>,
        val stepSize: Int,
        val majorStepComponent: Int,
        val contextualStepComponent: Int
    )

    // Picks the calendar step from the average number of seconds between two axis values
    fun computeAxisStepData(range: DateRange, axisValueCount: Int): AxisStepData {
        /**
         * The span is split into axisValueCount - 1 gaps. For example, a 600-second range with 11
         * values gives 60 seconds per gap. Because the division is on a Double, a count of 1
         * yields Infinity, and a count of 0 yields a negated span; both fall through to the else
         * branch.
         */
        val durationBetweenValues = range.durationSeconds() / (axisValueCount - 1)

        /**
         * Held once because sixty days is both the upper bound of the two-month step and the lower
         * bound of the three-month step.
         */
        val sixtyDaysSeconds = daysToSeconds(60.0)

        /**
         * Branches are tried top to bottom over closed ranges that share endpoints, so a value
         * exactly on a boundary takes the smaller step. In the example above, 60.0 matches the
         * 1-minute branch and not the 2-minute one. From the 30-minute step up, major ticks follow
         * the day rather than the hour. Values above the last bound, and NaN, reach else.
         */
        return when (durationBetweenValues) {
            in 0.0..60.0 -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH,
                    Calendar.HOUR_OF_DAY,
                    Calendar.MINUTE
                ),
                stepSize = 1,
                majorStepComponent = Calendar.HOUR_OF_DAY,
                contextualStepComponent = Calendar.DAY_OF_MONTH
            )
            in 60.0..120.0 -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH,
                    Calendar.HOUR_OF_DAY,
                    Calendar.MINUTE
                ),
                stepSize = 2,
                majorStepComponent = Calendar.HOUR_OF_DAY,
                contextualStepComponent = Calendar.DAY_OF_MONTH
            )
            in 120.0..300.0 -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH,
                    Calendar.HOUR_OF_DAY,
                    Calendar.MINUTE
                ),
                stepSize = 5,
                majorStepComponent = Calendar.HOUR_OF_DAY,
                contextualStepComponent = Calendar.DAY_OF_MONTH
            )
            in 300.0..600.0 -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH,
                    Calendar.HOUR_OF_DAY,
                    Calendar.MINUTE
                ),
                stepSize = 10,
                majorStepComponent = Calendar.HOUR_OF_DAY,
                contextualStepComponent = Calendar.DAY_OF_MONTH
            )
            in 600.0..900.0 -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH,
                    Calendar.HOUR_OF_DAY,
                    Calendar.MINUTE
                ),
                stepSize = 15,
                majorStepComponent = Calendar.HOUR_OF_DAY,
                contextualStepComponent = Calendar.DAY_OF_MONTH
            )
            in 900.0..1200.0 -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH,
                    Calendar.HOUR_OF_DAY,
                    Calendar.MINUTE
                ),
                stepSize = 20,
                majorStepComponent = Calendar.HOUR_OF_DAY,
                contextualStepComponent = Calendar.DAY_OF_MONTH
            )
            in 1200.0..1800.0 -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH,
                    Calendar.HOUR_OF_DAY,
                    Calendar.MINUTE
                ),
                stepSize = 30,
                majorStepComponent = Calendar.DAY_OF_MONTH,
                contextualStepComponent = Calendar.DAY_OF_MONTH
            )
            in 1800.0..hoursToSeconds(1.0) -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH,
                    Calendar.HOUR_OF_DAY
                ),
                stepSize = 1,
                majorStepComponent = Calendar.DAY_OF_MONTH,
                contextualStepComponent = Calendar.DAY_OF_MONTH
            )
            in hoursToSeconds(1.0)..hoursToSeconds(2.0) -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH,
                    Calendar.HOUR_OF_DAY
                ),
                stepSize = 2,
                majorStepComponent = Calendar.DAY_OF_MONTH,
                contextualStepComponent = Calendar.DAY_OF_MONTH
            )
            in hoursToSeconds(2.0)..hoursToSeconds(3.0) -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH,
                    Calendar.HOUR_OF_DAY
                ),
                stepSize = 3,
                majorStepComponent = Calendar.DAY_OF_MONTH,
                contextualStepComponent = Calendar.DAY_OF_MONTH
            )
            in hoursToSeconds(3.0)..hoursToSeconds(4.0) -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH,
                    Calendar.HOUR_OF_DAY
                ),
                stepSize = 4,
                majorStepComponent = Calendar.DAY_OF_MONTH,
                contextualStepComponent = Calendar.DAY_OF_MONTH
            )
            in hoursToSeconds(4.0)..hoursToSeconds(6.0) -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH,
                    Calendar.HOUR_OF_DAY
                ),
                stepSize = 6,
                majorStepComponent = Calendar.DAY_OF_MONTH,
                contextualStepComponent = Calendar.DAY_OF_MONTH
            )
            in hoursToSeconds(6.0)..hoursToSeconds(8.0) -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH,
                    Calendar.HOUR_OF_DAY
                ),
                stepSize = 8,
                majorStepComponent = Calendar.DAY_OF_MONTH,
                contextualStepComponent = Calendar.DAY_OF_MONTH
            )
            in hoursToSeconds(8.0)..hoursToSeconds(12.0) -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH,
                    Calendar.HOUR_OF_DAY
                ),
                stepSize = 12,
                majorStepComponent = Calendar.DAY_OF_MONTH,
                contextualStepComponent = Calendar.DAY_OF_MONTH
            )
            in hoursToSeconds(12.0)..daysToSeconds(1.0) -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH
                ),
                stepSize = 1,
                majorStepComponent = Calendar.MONTH,
                contextualStepComponent = Calendar.YEAR
            )
            in daysToSeconds(1.0)..daysToSeconds(2.0) -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH
                ),
                stepSize = 2,
                majorStepComponent = Calendar.MONTH,
                contextualStepComponent = Calendar.YEAR
            )
            in daysToSeconds(2.0)..daysToSeconds(3.0) -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH
                ),
                stepSize = 3,
                majorStepComponent = Calendar.MONTH,
                contextualStepComponent = Calendar.YEAR
            )
            in daysToSeconds(3.0)..daysToSeconds(5.0) -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH
                ),
                stepSize = 5,
                majorStepComponent = Calendar.MONTH,
                contextualStepComponent = Calendar.YEAR
            )
            in daysToSeconds(5.0)..daysToSeconds(7.0) -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH
                ),
                stepSize = 7,
                majorStepComponent = Calendar.MONTH,
                contextualStepComponent = Calendar.YEAR
            )
            in daysToSeconds(7.0)..daysToSeconds(14.0) -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH,
                    Calendar.DAY_OF_MONTH
                ),
                stepSize = 14,
                majorStepComponent = Calendar.MONTH,
                contextualStepComponent = Calendar.YEAR
            )
            in daysToSeconds(14.0)..daysToSeconds(31.0) -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH
                ),
                stepSize = 1,
                majorStepComponent = Calendar.YEAR,
                contextualStepComponent = Calendar.YEAR
            )
            in daysToSeconds(31.0)..sixtyDaysSeconds -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH
                ),
                stepSize = 2,
                majorStepComponent = Calendar.YEAR,
                contextualStepComponent = Calendar.YEAR
            )
            in sixtyDaysSeconds..daysToSeconds(90.0) -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH
                ),
                stepSize = 3,
                majorStepComponent = Calendar.YEAR,
                contextualStepComponent = Calendar.YEAR
            )
            in daysToSeconds(90.0)..daysToSeconds(120.0) -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH
                ),
                stepSize = 4,
                majorStepComponent = Calendar.YEAR,
                contextualStepComponent = Calendar.YEAR
            )
            in daysToSeconds(120.0)..daysToSeconds(182.0) -> AxisStepData(
                stepComponents = listOf(
                    Calendar.YEAR,
                    Calendar.MONTH
                ),
                stepSize = 6,
                majorStepComponent = Calendar.YEAR,
                contextualStepComponent = Calendar.YEAR
            )
            in daysToSeconds(182.0)..daysToSeconds(365.0) -> AxisStepData(
                stepComponents = listOf(Calendar.YEAR),
                stepSize = 1,
                majorStepComponent = Calendar.ERA,
                contextualStepComponent = Calendar.ERA
            )
            else -> AxisStepData(
                stepComponents = listOf(Calendar.YEAR),
                stepSize = 1,
                majorStepComponent = Calendar.ERA,
                contextualStepComponent = Calendar.ERA
            )
        }
    }

    /**
     * Returns the first tick followed by one tick per loop pass. The loop keeps going while the
     * previous tick is still at or before endAt, so the final tick added normally lies past endAt.
     */
    internal fun buildAxisValues(
        range: DateRange,
        calendar: Calendar,
        axisValueCount: Int,
        axisStyle: XAxisStyle
    ): ArrayList<XAxisValue> {
        val axisStepData = computeAxisStepData(range, axisValueCount)

        // The label pattern follows the finest stepped field. A list ending in HOUR_OF_DAY or
        // MINUTE falls to else and shows a time of day.
        val titleFormat = when (axisStepData.stepComponents.last()) {
            Calendar.YEAR -> "yyyy"
            Calendar.MONTH -> "MMM"
            Calendar.DAY_OF_MONTH -> "MMM d"
            else -> "HH:mm"
        }

        // The context pattern is one level coarser than the title: day steps get the year, and
        // minute or hour steps get the month and day. Year-only steps get an empty string.
        val contextFormat = when (axisStepData.stepComponents.last()) {
            Calendar.YEAR -> ""
            Calendar.MONTH -> "yyyy"
            Calendar.DAY_OF_MONTH -> "yyyy"
            Calendar.HOUR_OF_DAY -> "MMM d"
            Calendar.MINUTE -> "MMM d"
            else -> ""
        }

        val axisTimes = arrayListOf<XAxisValue>()
        // Also used as the major flag of the first value, so in dynamic mode the first tick is
        // always marked major, and in static mode it never is.
        val isAxisStyleDynamic = axisStyle == XAxisStyle.DYNAMIC_DATES
        val unitSize = axisStepData.stepSize

        // Dynamic axes start exactly at startAt, while static axes replace this with a floored
        // start below.
        var previousTime = range.startAt

        when (axisStyle) {
            XAxisStyle.STATIC_DATES -> {
                // Flooring by the step components and unit size lines the static ticks up on a
                // grid and not on the raw start time.
                previousTime = calendar.floorToInterval(
                    range.startAt,
                    axisStepData.stepComponents,
                    unitSize
                )
            }
            XAxisStyle.DYNAMIC_DATES -> {}
        }

        // The first value never gets a context format here; the pass after the loop may add one.
        axisTimes.add(
            XAxisValue(
                previousTime,
                isAxisStyleDynamic,
                titleFormat,
                null
            )
        )

        while (previousTime <= range.endAt) {
            // Steps only the finest field; for example, a 15-minute step moves 10:07 to 10:22.
            var nextTime = calendar.addToDate(
                axisStepData.stepComponents.last(),
                unitSize,
                previousTime
            )
            val isMajor: Boolean
            var currentContextFormat: String? = null

            if (isAxisStyleDynamic) {
                // The same Calendar is pointed first at nextTime and then at previousTime to read
                // one field from each. The left operand is read before the let block moves the
                // Calendar, so the order of these statements matters.
                calendar.time = nextTime
                val hasContextChanged = calendar.get(axisStepData.contextualStepComponent) !=
                    previousTime.let {
                        calendar.time = it
                        calendar.get(axisStepData.contextualStepComponent)
                    }

                // Resets the Calendar to nextTime because the context check above left it on
                // previousTime.
                calendar.time = nextTime
                isMajor = calendar.get(axisStepData.majorStepComponent) !=
                    previousTime.let {
                        calendar.time = it
                        calendar.get(axisStepData.majorStepComponent)
                    }

                // Snap to the interval boundary when the major or contextual component changes
                if (hasContextChanged || isMajor) {
                    // The floor is computed only at a major or context change. For example, with
                    // 15-minute steps, a tick from 23:52 to 00:07 changes both the hour and the
                    // day.
                    val floored = calendar.floorToInterval(
                        nextTime,
                        axisStepData.stepComponents,
                        unitSize
                    )
                    // A tick is only ever moved earlier, never later. When it moves, the preceding
                    // value loses its title so that only the snapped tick is labelled near the
                    // boundary.
                    if (floored < nextTime) {
                        axisTimes.lastOrNull()?.let {
                            it.titleFormat = null
                        }
                        // Later ticks are stepped from this snapped time, so they stay aligned
                        // with the boundary.
                        nextTime = floored
                    }
                }

                // The context label is attached only where the contextual field changed, not at
                // every major tick.
                if (hasContextChanged) {
                    currentContextFormat = contextFormat
                }
            } else {
                // Static axes have no major ticks and no context labels inside the loop.
                isMajor = false
            }

            axisTimes.add(
                XAxisValue(
                    nextTime,
                    isMajor,
                    titleFormat,
                    currentContextFormat
                )
            )

            // Advances from the tick just added, using the snapped time if one was chosen.
            previousTime = nextTime
        }

        if (isAxisStyleDynamic) {
            // Finds the first value whose context field changed; the first value in the list was
            // added with a null context.
            var firstContextIndex = axisTimes.indexOfFirst { it.contextFormat != null }

            if (firstContextIndex == -1) {
                // When the contextual field never changes across the whole range, the last value
                // carries the context label, so the axis still shows it once.
                axisTimes.lastOrNull()?.let {
                    it.contextFormat = contextFormat
                }
            } else if (firstContextIndex > 0) {
                // The value just before the first context change also gets the context pattern,
                // and the changed value keeps its own. As a result, the context appears on both
                // sides of the boundary.
                val current = axisTimes[--firstContextIndex]
                current.contextFormat = contextFormat
                axisTimes[firstContextIndex] = current
            } else if (firstContextIndex == 0) {
                axisTimes.lastOrNull()?.let {
                    it.contextFormat = contextFormat
                }
            }
        }

        // Values are returned in time order, except where a snapped tick fell at or before the one
        // ahead of it.
        return axisTimes
    }
}
