/*
 * Home coordinates from JSON that can be converted into a Google Maps LatLng.
 */
package com.braridex.point.datamodels.home

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

data class HomeLocation(
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("latitude")
    val latitude: Double
) {
    /**
     * LatLng takes latitude first, which is the reverse of this class's field order.
     */
    fun toLatLng() =
        LatLng(
            latitude,
            longitude
        )
}
