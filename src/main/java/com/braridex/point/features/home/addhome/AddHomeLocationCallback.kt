/*
 * Serves the location-and-profile screen by caseIndex: 0 recentres a map camera on the selected
 * location, and any other index stores typed search text.
 */
package com.braridex.point.features.home.addhome

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

class AddHomeLocationCallback(
    val screen: AddHomeLocationAndProfileScreen,
    val caseIndex: Int,
) : (Any?) -> Unit {
    override fun invoke(argument: Any?) {
        when (caseIndex) {
            0 -> {
                (argument as CameraPositionState).position =
                    CameraPosition(
                        screen.selectedLocation.value ?: LatLng(0.0, 0.0),
                        15f,
                        0f,
                        0f,
                    )
            }
            else -> {
                screen.searchText.value = (argument as String)
            }
        }
    }
}
