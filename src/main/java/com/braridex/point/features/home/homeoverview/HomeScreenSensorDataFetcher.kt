package com.braridex.point.features.home.homeoverview

import com.braridex.point.features.compose.chart.DataRequestRange
import com.braridex.point.utils.SensorType
import com.braridex.point.utils.formatDate

/**
 * Fetches sound sensor data for one location.
 * Ranges with a duration of at most 1.0 use a resolution of 1.
 */
internal class HomeScreenSensorDataFetcher(private val screen: HomeScreen) {

    suspend operator fun invoke(
        locationId: String,
        request: DataRequestRange
    ): SensorDataResponse {
        val response = screen.apiService.getSensorData(
            locationId = locationId,
            parameters = SensorType.SOUND.apiName(),
            startAt = formatDate(request.dateRange.startAt),
            endAt = formatDate(request.dateRange.endAt),
            resolution = if (request.dateRange.durationSeconds() > 1.0) {
                // Fractional resolutions are truncated toward zero by toInt.
                request.resolution.toInt()
            } else {
                // Durations of 1.0 seconds or less, including zero or negative ones, always
                // request resolution 1.
                1
            }
        )
        return response
    }
}
