/*
 * Takes the REST service from the shared ApiManager instance when an instance is constructed.
 */
package com.braridex.point.managers

import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.RestService

class ApplicationsRepository {
    private val restService: RestService = ApiManager.instance.restService
}
