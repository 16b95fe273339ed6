/*
 * Fetches an organization's home tokens within an expiry window. The lower bound is today with
 * month and day both set to 1 through withMonthAndDay. The upper bound is the current time. Both
 * bounds are formatted by toApiDate.
 */
package com.braridex.point.datamodels.home

import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.toApiDate
import com.braridex.point.utils.toCalendar
import com.braridex.point.utils.withMonthAndDay
import java.util.Date

suspend fun fetchHomeTokens(apiService: MinutApiService, organizationId: String) = apiService.getHomeTokens(
    organizationId = organizationId,
    expiresAfter = Date()
        .toCalendar()
        .withMonthAndDay(
            1,
            1
        )
        .toApiDate(),
    expiresBefore = Date()
        .toApiDate()
)
