/*
 * Gson wrapper holding one private, nullable response service, initially null.
 */
package com.braridex.point.datamodels.home

import com.google.gson.annotations.SerializedName

class UpdateHomeResponseServiceBody {
    @SerializedName("response_service")
    private val responseService: ResponseService? = null
}
