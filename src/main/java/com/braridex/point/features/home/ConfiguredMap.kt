/*
 * Shows a fixed Google Map centred on a location at zoom 15, and can add a marker whose icon is
 * drawn from a drawable resource. The camera state is created once and is moved again each time
 * location changes. All gestures, zoom controls, compass, toolbar and buttons are turned off, so
 * the user cannot pan or zoom the view; taps on the map are passed to onMapClick.
 */
package com.braridex.point.features.home

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import com.braridex.point.R

@Composable
fun HomeLocationMap(
    location: LatLng,
    modifier: Modifier,
    showMarker: Boolean,
    onMapClick: (LatLng) -> Unit = {}
) {
    // This initial block runs only on first composition, so a later location would not move the
    // camera without the effect below.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.fromLatLngZoom(location, 15f)
    }
    // Keyed on location, this runs on first composition and again whenever a different LatLng is
    // passed in. Without it, the camera would stay on the first location.
    LaunchedEffect(location) {
        cameraPositionState.position = CameraPosition.fromLatLngZoom(location, 15f)
    }
    GoogleMap(
        modifier = modifier,
        cameraPositionState = cameraPositionState,
        uiSettings = MapUiSettings(
            zoomControlsEnabled = false,
            zoomGesturesEnabled = false,
            scrollGesturesEnabled = false,
            scrollGesturesEnabledDuringRotateOrZoom = false,
            rotationGesturesEnabled = false,
            tiltGesturesEnabled = false,
            compassEnabled = false,
            indoorLevelPickerEnabled = false,
            mapToolbarEnabled = false,
            myLocationButtonEnabled = false
        ),
        onMapClick = onMapClick,
        content = {
            if (showMarker) {
                // Create a Drawable stub of the vector image based on its Resource ID
                val drawableId = R.drawable.ic_map_marker
                // The !! throws a NullPointerException if the resource cannot be loaded into a
                // Drawable.
                val vectorDrawable = ContextCompat.getDrawable(
                    LocalContext.current,
                    drawableId
                )!!

                // Configure the Marker Icon with the bitmap Descriptor Factory
                vectorDrawable.apply {
                    // A Drawable's bounds start as an empty rectangle, so without this the draw
                    // below would paint nothing into the bitmap.
                    setBounds(
                        0,
                        0,
                        vectorDrawable.intrinsicWidth,
                        vectorDrawable.intrinsicHeight
                    )
                }
                // The bitmap is sized to the drawable's intrinsic size. createBitmap throws if
                // either dimension is zero or negative.
                val bitmap = Bitmap.createBitmap(
                    vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                vectorDrawable.draw(canvas)
                // The bitmap, icon and MarkerState are rebuilt on every recomposition of this
                // content, so the marker always sits at the current location.
                val icon = BitmapDescriptorFactory.fromBitmap(bitmap)
                Marker(
                    state = MarkerState(location),
                    icon = icon,
                )
            }
        },
    )
}
