package com.braridex.point.managers

import android.util.Base64
import com.google.gson.annotations.SerializedName

/**
 * This class saves the structure of the object we receive from the server as an answer of a get request for the configuration variables of the detected cell networks.
 */
data class CellConfigResponse(
    @SerializedName("settings")
    private var settings: String,
) {

    /**
     * This method decodes the string we received from our server to a array of bytes which we use as a configuration variables of the detected cell networks.
     */
    fun decodeSettings(): ByteArray {
        // NO_WRAP only affects encoding; decode accepts input with or without line breaks and
        // throws IllegalArgumentException on bad Base64.
        return Base64.decode(settings, Base64.NO_WRAP)
    }
}
