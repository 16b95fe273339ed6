/*
 * Shows a home's location on a map with a marker, followed by a description text. Admins also get
 * a button in the map's top-end corner. Its click handler is built by HomeLocationSettingsAction
 * from the context, the home id and the location.
 */
package com.braridex.point.features.home.homesettings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng
import com.braridex.point.R
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.home.HomeLocationMap

@Composable
fun EditAddressScreen(
    homeLocation: LatLng,
    isAdmin: Boolean,
    homeId: String,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        // The map fills the width and sets the Box's size, so the admin button can be aligned to
        // the map's top-end corner.
        HomeLocationMap(
            location = homeLocation,
            modifier = Modifier
                .fillMaxWidth()
                .height(MapHeight.dp),
            showMarker = true
        )

        // Read here during composition because the click handler is built now, before any click
        // happens.
        val context = LocalContext.current
        if (isAdmin) {
            IconButton(
                onClick = HomeLocationSettingsAction(
                    1,
                    context,
                    homeId,
                    homeLocation
                ),
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.TopEnd),
            ) { Icon(painterResource(R.drawable.icon_address_location), contentDescription = null) }
        }
    }

    // Emitted after the Box, not inside it, so where it appears depends on the caller's layout.
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(R.string.location_description),
            style = TextStyles.bodyMedium
        )
    }
}

/**
 * Map height in dp, turned into a Dp through the dp extension on Float.
 */
private const val MapHeight = 218f
