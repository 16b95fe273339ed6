package com.braridex.point.restservices

import com.braridex.point.managers.CellConfigRequest
import com.braridex.point.managers.CellConfigResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Returns the settings for the cell networks a sensor detected.
 */
interface CellConfigService {
    @POST(".")
    suspend fun getCellConfig(@Body body: CellConfigRequest): CellConfigResponse
}
