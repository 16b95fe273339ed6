/*
 * Provides a single shared instance that holds a private reference to the REST service from
 * ApiManager.
 */
package com.braridex.point.managers

import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.RestService

class ScheduledAlarmRepository {

    companion object {
        val instance = ScheduledAlarmRepository()
    }

    private val restService: RestService = ApiManager.instance.restService


}
