package com.braridex.point.datamodels.home

import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.toApiDate
import com.braridex.point.utils.toCalendar
import com.braridex.point.utils.withMonthAndDay
import java.util.Date

/**
 * Asks for tokens from January 1 of the current year up to now; both dates are taken from Date()
 * at call time.
 */
suspend fun fetchHomeTokens(service: MinutApiService, homeId: String) = service.getHomeTokens(
    homeId = homeId,
    fromDate = Date()
        .toCalendar()
        .withMonthAndDay(
            1,
            1
        )
        .toApiDate(),
    toDate = Date()
        .toApiDate()
)
