package com.braridex.point.features.home.homeoverview

import com.braridex.point.features.compose.chart.DataRequestRange
import com.braridex.point.utils.SensorType
import com.braridex.point.utils.toApiDate
import com.braridex.point.datamodels.TimeSeriesDataResponse

/**
 * Fetches sound sensor data for one location.
 * Resolutions of at most 1.0 second use a resolution of 1.
 */
internal class HomeScreenSensorDataFetcher(private val screen: HomeScreen) {

    suspend operator fun invoke(
        locationId: String,
        request: DataRequestRange
    ): TimeSeriesDataResponse {
        val response = screen.apiService.getDeviceTimeSeries(
            deviceId = locationId,
            sensorType = SensorType.SOUND.apiName,
            startAt = request.dateRange.startAt.toApiDate(),
            endAt = request.dateRange.endAt.toApiDate(),
            timeResolution = if (request.resolution > 1.0) {
                // Fractional resolutions are truncated toward zero by toInt.
                request.resolution.toInt()
            } else {
                // Resolutions of 1.0 second or less always request resolution 1.
                1
            }
        )
        return response
    }
}
