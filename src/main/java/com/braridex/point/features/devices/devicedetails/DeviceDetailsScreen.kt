/*
 * Lays out one sensor's card on the device details screen: a title row, a fixed-height chart and,
 * for sound sensors only, an embedded reports section. The composable keeps no state of its own,
 * and every value it shows arrives as a parameter. Its only outgoing event is onClickInformation,
 * which is reachable only through the motion sensor's info icon. When the subscription wall is on,
 * it is drawn over the chart in the same Box, so the chart is still composed underneath it.
 */
package com.braridex.point.features.devices.devicedetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.datamodels.home.Home
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.chart.ChartContent
import com.braridex.point.features.compose.chart.SmallAutozoomingChart
import com.braridex.point.features.compose.chart.DateRange
import com.braridex.point.features.reports.reportsScreen
import com.braridex.point.utils.SensorType
import java.util.Calendar

@Composable
fun DeviceDetailsScreen(
    organizationId: String,
    currentHome: Home?,
    showLoader: Boolean,
    dateRange: DateRange,
    sensorType: SensorType,
    maxDate: Calendar,
    circularGraphData: List<ChartContent>,
    displaySubscriptionWall: Boolean,
    displayAudioReports: Boolean,
    onClickInformation: (SensorType) -> Unit
) {
    // A sound card is 238dp tall and every other card is 180dp. The extra 58dp leaves room for the
    // reports section added at the bottom for SOUND.
    Column(
        modifier = Modifier
            .height(if (sensorType == SensorType.SOUND) 238.dp else 180.dp)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    )  {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                stringResource(id = sensorType.titleRes),
                style = TextStyles.titleMedium
            )
            // Only MOTION gets the info icon. Tapping it passes the current sensorType back to the
            // caller.
            if (sensorType == SensorType.MOTION) {
                IconButton(
                    modifier = Modifier.size(24.dp),
                    onClick = {
                        onClickInformation(sensorType)
                    }
                ) {
                    // contentDescription is null, so accessibility services announce no label for
                    // this icon.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_information),
                        contentDescription = null
                    )
                }
            }
        }
        // The Box stacks its children in order. The chart sits at the top-left of a 114dp area,
        // and anything composed after it paints on top.
        Box(
            modifier = Modifier.height(114.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Loader visibility, date range and sensor type are passed through unchanged. maxDate
            // goes in as the chart's calendar argument, and circularGraphData is its content.
            SmallAutozoomingChart(
                showLoader,
                dateRange,
                sensorType,
                calendar = maxDate,
                content = circularGraphData
            )
            // This overlay is composed after the chart and fills the whole Box. It covers the
            // chart with 95% opaque black and centres the subscription message over it.
            if (displaySubscriptionWall) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.95f)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(id = R.string.reports_subscription_wall_message),
                        style = TextStyles.bodyMedium,
                        color = Colors.checkboxBorder,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        // Reports appear only for SOUND. displayAudioReports becomes hasData, and customCsvUrl is
        // always null here.
        if (sensorType == SensorType.SOUND) {
            reportsScreen(
                organizationId = organizationId,
                hasData = displayAudioReports,
                home = currentHome,
                customCsvUrl = null
            )
        }
    }
}
