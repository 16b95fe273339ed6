/*
 * Runs one of two unrelated callbacks chosen by kind, and the types of first, second and input
 * depend on that kind. Kind 0 adds one list item for each entry of allExplorationCards, drawn by
 * the sheet. Any other kind reads noise analytics, writes their total into one state and writes
 * one bar chart series into the other.
 */
package com.braridex.point.features.dashboard

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.braridex.point.datamodels.AggregatedNoiseAnalytics
import com.braridex.point.datamodels.AggregatedNoiseAnalyticsResolution
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.chart.ChartDataPoint
import com.braridex.point.features.compose.chart.chartdata.BarChartContent
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter

class NoiseChartAndCardsLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Unit> {
    // Kind 0 fills the list of the all-cards sheet; any other kind updates the noise chart state.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?) {
        when (kind) {
            // Here first must be an AllCardsSheet, second a FullscreenDialogPresenter and input a
            // LazyListScope, or a cast throws ClassCastException.
            0 -> {
                val scope = input as LazyListScope
                val size = allExplorationCards().size
                val sheet = first as AllCardsSheet
                val presenter = second as FullscreenDialogPresenter
                scope.items(size) { index ->
                    sheet.CardItem(index, presenter)
                }
            }
            else -> {
                val analytics = input as AggregatedNoiseAnalytics
                // For example, aggregations of 3, 0 and 5 give 8, and empty data gives 0, not
                // null.
                val total = analytics.data.fold(0) { acc, p -> acc + p.aggregation }
                (first as MutableState<Int?>).value = total

                // Each point keeps its order and becomes a ChartDataPoint with its aggregation as
                // a Double, two nulls and its groupedBy.
                val chartData = analytics.data.map {
                    ChartDataPoint(
                        it.aggregation.toDouble(),
                        null,
                        null,
                        it.groupedBy
                    )
                }

                // The resolution is the constant WEEK, so xValueInterval is always 604800.
                val xValue = when (AggregatedNoiseAnalyticsResolution.WEEK) {
                    AggregatedNoiseAnalyticsResolution.DAY -> 86400.0
                    AggregatedNoiseAnalyticsResolution.WEEK -> 604800.0
                }

                (second as MutableState<List<BarChartContent>>).value = listOf(
                    BarChartContent(
                        data = chartData,
                        xValueInterval = xValue,
                        xLabelColor = Colors.chartLabel,
                        barColor = Colors.chartBar,
                        yLabelColor = Colors.chartLabel,
                        barWidth = 0.5
                    )
                )
            }
        }
    }
}
