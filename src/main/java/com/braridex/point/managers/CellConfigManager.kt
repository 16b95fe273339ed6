/*
 * Holds the cell configuration service, taken from the shared ApiManager instance when each
 * manager is constructed.
 */
package com.braridex.point.managers

import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.CellConfigService

class CellConfigManager {

    val cellConfigService: CellConfigService = ApiManager.instance.cellConfigService.value

}
