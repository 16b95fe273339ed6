/*
 * Draws the chart's date axis as up to two overlaid rows of labels inside a full-width box clipped
 * to an ExpandedRectShape. Tick dates come from XAxisCompanion.buildAxisValues. Each value's
 * titleFormat feeds the top row, and its contextFormat feeds a second row that appears only when
 * showContextLabels is true. Every label shares one SimpleDateFormat, so each label applies its
 * own pattern right before formatting. Each label is then centered on the x position that xValueOf
 * returns for the measured box size.
 */
package com.braridex.point.features.compose.chart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.chart.extensions.boxSize
import com.braridex.point.features.compose.chart.extensions.dpToPx
import com.braridex.point.features.compose.chart.extensions.pxToDp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Composable
internal fun XAxis(
    dateRange: DateRange,
    calendar: Calendar,
    textStyle: TextStyle,
    contextualTextStyle: TextStyle,
    tickCount: Int,
    axisStyle: XAxisStyle,
    showContextLabels: Boolean
) {
    // The measurer is remembered across recompositions and gives each label's pixel width before
    // the label is placed.
    val textMeasurer = rememberTextMeasurer()
    // The empty pattern is only a starting value, because applyPattern replaces it before every
    // format call. Setting the caller's calendar and its time zone makes the text follow the same
    // calendar that is passed to buildAxisValues.
    val dateFormatter = SimpleDateFormat("", Locale.getDefault()).apply {
        this.calendar = calendar
        this.timeZone = calendar.timeZone
    }

    val axisValues = XAxisCompanion.buildAxisValues(dateRange, calendar, tickCount, axisStyle)

    val cornerRadius = 32f.dpToPx()
    // Keyed on the radius, so the same shape object is reused across recompositions until the
    // radius value changes.
    val shape = remember(cornerRadius) { ExpandedRectShape(cornerRadius) }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .clip(GenericShape(shape))
    ) {
        // Every label's x position is computed from this size, so labels shift when the available
        // width changes.
        val boxSize = boxSize()

        // Only values inside the visible date range get a title label
        val values = axisValues
            .filter { it.date <= dateRange.endAt }
            .filter { it.date >= dateRange.startAt }

        Column(
            modifier = Modifier.padding(top = 4.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // 인터벌 레이블
            Box(contentAlignment = Alignment.TopStart) {
                // A value without a titleFormat produces no label, and return@forEach only skips
                // to the next value.
                values.forEach { value ->
                    val format = value.titleFormat ?: return@forEach
                    dateFormatter.applyPattern(format)
                    val dt = dateFormatter.format(value.date)

                    // Half the measured width is subtracted to center the label on its date: at an
                    // x of 200 px with a 60 px wide label, the label starts at 170 px, expressed
                    // in dp.
                    val halfLabelWidth = (textMeasurer.measure(
                        text = AnnotatedString(dt),
                        style = textStyle
                    ).size.width / 2f).pxToDp()

                    // Label is centered on the x position of its date
                    val xOffset = value.date.xValueOf(boxSize, dateRange).pxToDp() - halfLabelWidth

                    // All labels share the Box's top-left origin, so only the x offset separates
                    // them, and nothing here spaces out labels that overlap.
                    Text(
                        text = dt,
                        style = textStyle,
                        modifier = Modifier.offset(x = xOffset, y = 0.dp)
                    )
                }
            }

            // 컨텍스트 레이블
            if (showContextLabels) {
                // Unlike the title row, this list is not limited to the visible range, so a
                // context label may belong to a date before or after it.
                val dirtyValues = axisValues.filter { it.contextFormat != null }

                Box(contentAlignment = Alignment.TopStart) {
                    // The first context label is kept at an offset of at least 4.dp, so a date before the
                    // visible start stays pinned near the left edge instead of moving off screen.
                    dirtyValues.firstOrNull()?.let { firstValue ->
                        dateFormatter.applyPattern(firstValue.contextFormat)
                        // This text is used only for measuring; the Text below formats the date
                        // again with the same pattern and gets the same string.
                        val dt = dateFormatter.format(firstValue.date)

                        val halfLabelWidth = (textMeasurer.measure(
                            text = AnnotatedString(dt),
                            style = contextualTextStyle
                        ).size.width / 2f).pxToDp()

                        val xOffset = firstValue.date.xValueOf(boxSize, dateRange).pxToDp() - halfLabelWidth

                        Text(
                            text = dateFormatter.format(firstValue.date),
                            style = contextualTextStyle,
                            modifier = Modifier.offset(
                                x = maxOf(xOffset, 4.dp),
                                y = 0.dp
                            )
                        )
                    }

                    // Later context labels get no minimum offset, so they can extend past either
                    // edge of the box.
                    dirtyValues.drop(1).forEach { value ->
                        dateFormatter.applyPattern(value.contextFormat)
                        val halfLabelWidth = (textMeasurer.measure(
                            text = AnnotatedString(dateFormatter.format(value.date)),
                            style = contextualTextStyle
                        ).size.width / 2f).pxToDp()

                        val xOffset = value.date.xValueOf(boxSize, dateRange).pxToDp() - halfLabelWidth

                        Text(
                            text = dateFormatter.format(value.date),
                            style = contextualTextStyle,
                            modifier = Modifier.offset(x = xOffset, y = 0.dp)
                        )
                    }
                }
            }
        }
    }
}
