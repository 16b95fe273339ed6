/*
 * Opens HomeLocationSettingsActivity when the map is tapped, starting it at the screen's currently
 * selected location, and delivers its result through the given launcher.
 */
package com.braridex.point.features.home.addhome

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.compose.ManagedActivityResultLauncher
import com.google.android.gms.maps.model.LatLng
import com.braridex.point.features.home.homelocationsettings.HomeLocationSettingsActivity

class AddHomeMapClickHandler(
    val screen: AddHomeLocationAndProfileScreen,
    val context: Context,
    val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : (LatLng) -> Unit {
    override fun invoke(point: LatLng) {
        // With no location selected, each coordinate is sent as 0.0.
        val currentLat = screen.selectedLocation.value?.latitude ?: 0.0
        val currentLon = screen.selectedLocation.value?.longitude ?: 0.0

        val intent =
            Intent(context, HomeLocationSettingsActivity::class.java).apply {
                // These are the same extra keys that AddHomeLocationResultHandler reads from the
                // returned data.
                putExtra("LAT", currentLat)
                putExtra("LON", currentLon)
            }
        // The result goes to whatever callback the launcher was registered with.
        launcher.launch(intent)
    }
}
