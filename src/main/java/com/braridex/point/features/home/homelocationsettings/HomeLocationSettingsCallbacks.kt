/*
 * Keeps the listeners that let the home location settings screen follow the user on the map. A
 * follow request in accept sets the activity's follow flag and asks for fine location permission.
 * The permission result then turns on the my-location layer, checks location settings, fetches the
 * last known location and subscribes to regular updates. The last location comes back through
 * onComplete, and a failed settings check goes to onFailure. A drag of the map clears the follow
 * flag and stops updates. All shared state lives on the activity: the follow flag, the stored
 * location callback and the one-time resolution flag.
 */
package com.braridex.point.features.home.homelocationsettings

import android.Manifest
import android.app.PendingIntent
import android.content.IntentSender
import android.location.Location
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import io.reactivex.functions.Consumer
import timber.log.Timber

class HomeLocationSettingsCallbacks(
    private val activity: HomeLocationSettingsActivity,
) : OnCompleteListener<Location>,
    ActivityResultCallback<Map<String, Boolean>>,
    Consumer<Any>,
    GoogleMap.OnCameraMoveStartedListener,
    OnFailureListener {
    /**
     * Updates start only when fine location was granted and the follow flag is still set. A
     * missing entry in the result map counts as denied. A drag between the request and this result
     * leaves updates off.
     */
    override fun onActivityResult(result: Map<String, Boolean>) {
        val isGranted: Boolean = result.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false)
        if (isGranted) {
            if (activity.isFollowingUser) {
                activity.isFollowingUser = true
                try {
                    activity.googleMap?.isMyLocationEnabled = true
                    // Create the LocationCallback
                    val locationCallback = activity.FollowUserLocationCallback(activity)
                    // The callback is kept on the activity so that stopLocationUpdates can later
                    // remove this same instance.
                    activity.locationCallback = locationCallback
                    // Asks for a high-accuracy fix about every 3000 ms, and takes updates as often
                    // as every 1000 ms when they are available.
                    val locationRequest =
                        LocationRequest
                            .create()
                            .setInterval(3000) // 3 seconds interval
                            .setFastestInterval(1000)
                            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

                    // Check if location settings are satisfied
                    val builder =
                        LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
                    val settingsClient = LocationServices.getSettingsClient(activity)
                    val task: Task<LocationSettingsResponse> =
                        settingsClient.checkLocationSettings(builder.build())
                    // The settings check runs alongside the location calls below rather than
                    // gating them; only its failure is handled, by onFailure.
                    task.addOnFailureListener(this)

                    // Get last known location
                    activity.fusedLocationProviderClient
                        .lastLocation
                        .addOnCompleteListener(activity, this)
                    // Request the location updates
                    activity.fusedLocationProviderClient
                        .requestLocationUpdates(
                            locationRequest,
                            locationCallback,
                            null,
                        )
                } catch (e: SecurityException) {
                    Timber.e("Exception: %s", e.message)
                }
            }
        }
    }

    // Consumer implementation
    override fun accept(t: Any) {
        // Follow the user and ask for the location permission
        activity.isFollowingUser = true
        // The follow flag is set before launching because onActivityResult only starts updates
        // while it is still true.
        activity.permissionLauncher.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
            ),
        )
    }

    override fun onCameraMoveStarted(reason: Int) {
        // Only user gestures stop following; camera moves started for any other reason leave it
        // on.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            // User has initiated the map movement gesture (e.g. dragging the map).
            activity.isFollowingUser = false
            activity.stopLocationUpdates()
        }
    }

    override fun onComplete(task: Task<Location>) {
        // A failed task or a null result, when no location is known yet, leaves the map unchanged.
        val location: Location? = if (task.isSuccessful) task.result else null
        if (location != null) {
            activity.updateLocation(location)
        }
    }

    override fun onFailure(e: Exception) {
        Timber.e("Location settings task failure: $e")
        // Check if the exception is a SettingsClient error
        if (e is ResolvableApiException) {
            // If the location settings aren't satisfied, try to resolve them once
            if (!activity.settingsResolutionShown) {
                try {
                    // Show the dialog that resolves the location settings
                    val status: Status = e.status
                    val resolution: PendingIntent? = status.resolution
                    if (resolution != null) {
                        // The settings dialog reports its outcome to the activity under request
                        // code 1001.
                        activity.startIntentSenderForResult(
                            resolution.intentSender,
                            1001,
                            null,
                            0,
                            0,
                            0,
                        )
                    }
                    // This is reached after a launch or when no resolution exists, so such a
                    // failure is not tried again. A SendIntentException skips this line, so a
                    // later settings failure may try the dialog again.
                    activity.settingsResolutionShown = true
                } catch (sendEx: IntentSender.SendIntentException) {
                    Timber.e("Failed to send location settings intent: $sendEx")
                }
            }
        }
    }
}
