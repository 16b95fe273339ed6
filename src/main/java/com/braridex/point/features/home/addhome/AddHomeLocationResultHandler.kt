/*
 * Applies the result of the location-picking activity: it reads the returned coordinates, stores
 * them on the screen and moves the map camera to them.
 */
package com.braridex.point.features.home.addhome

import androidx.activity.result.ActivityResult
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

class AddHomeLocationResultHandler(
    val screen: AddHomeLocationAndProfileScreen,
    val cameraState: CameraPositionState,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // A result with no Intent data changes nothing.
        result.data?.let { data ->
            val newLat = data.getDoubleExtra("LAT", 0.0)
            val newLon = data.getDoubleExtra("LON", 0.0)

            screen.lat = newLat
            screen.lon = newLon
            screen.selectedLocation.value = LatLng(newLat, newLon)

            // The camera uses zoom 15 with no tilt or bearing, matching AddHomeLocationCallback.
            cameraState.position =
                CameraPosition(
                    screen.selectedLocation.value ?: LatLng(0.0, 0.0),
                    15f,
                    0f,
                    0f,
                )
        }
    }
}
