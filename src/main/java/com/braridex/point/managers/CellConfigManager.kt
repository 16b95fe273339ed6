package com.braridex.point.managers

import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.CellConfigService

class CellConfigManager {

    /**
     * The service is read from googleGeocodingService and cast; the cast throws if that object is
     * not a CellConfigService.
     */
    val cellConfigService = ApiManager.googleGeocodingService.value as CellConfigService

}
