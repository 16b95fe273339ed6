/*
 * Renders the home overview card for occupancy and chooses its trailing content from the Occupancy
 * state. Nothing is shown unless monitoring is active. When there is a reading, the card shows
 * either the crowd view or a progress view against the scanned-device threshold. When there is no
 * reading while data is awaited, it shows the analyzing placeholder.
 */
package com.braridex.point.features.home.homeoverview.occupancy

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.braridex.point.R
import com.braridex.point.datamodels.home.Home
import com.braridex.point.datamodels.home.Occupancy
import com.braridex.point.features.home.homeoverview.HomeMonitoringCard
import com.braridex.point.features.home.homeoverview.HomeMonitoringCardPreview
import com.braridex.point.features.home.homeslist.getOccupancyIconState
import kotlin.collections.emptyList

@Composable
fun OccupancyCard(
    home: Home,
    occupancy: Occupancy,
    timeFormatter: (Any) -> String,
    onClickControlCard: () -> Unit
) {
    // The icon state is derived from the home rather than from the occupancy argument.
    val state =
        home.getOccupancyIconState(false)

    HomeMonitoringCard(
        state = state,
        title = stringResource(R.string.occupancy__card_title),
        leadingContent = {},
        icons = emptyList(),
        onClick = onClickControlCard,
        trailingContent = {

            if (occupancy.active == true) {
                // Reached only when active is true, since a null or false flag leaves the trailing
                // area empty. With a reading, crowd detection picks the icon detail over the
                // capacity bar.
                occupancy.timeValuePair?.let { occupancyTimeValuePair ->

                    if (occupancy.isCrowdDetected) {
                        HomeMonitoringCardPreview()
                        OccupancyDetailWithIcon(
                            occupancy = occupancyTimeValuePair,
                            timeFormatter = timeFormatter
                        )
                    } else {
                        // Passes scannedDevicesThreshold as the capacity, so a null threshold
                        // gives an empty bar.
                        OccupancyDetail(
                            occupancy = occupancyTimeValuePair,
                            capacity = occupancy.scannedDevicesThreshold,
                            timeFormatter = timeFormatter
                        )
                    }
                }

                // With no reading and isWaitingForData false, an active card shows no trailing
                // content at all.
                if (occupancy.timeValuePair == null && occupancy.isWaitingForData) {
                    HomeMonitoringCardPreview()
                    AnalyzingDevices()
                }
            }
        }
    )
}
