package com.braridex.point.managers

import android.util.Base64
import com.google.gson.annotations.SerializedName

/**
 * This class saves the structure of the object we send to the server to retrieve the configuration variables of the detected cell networks.
 */
data class CellConfigRequest(
    @SerializedName("info")
    private var info : String,
    @SerializedName("country")
    private var country : String?,
) {

    /**
     * Builds the request from the raw cell info, which is sent Base64-encoded.
     */
    constructor(country: String?, info: ByteArray) : this(Base64.encodeToString(info, Base64.DEFAULT), country)
}
