/*
 * Draws the tappable location card for a home: a 200 dp map preview on top, then a header row with
 * a forward arrow, the home's name and a short address line. The card and the map both send taps
 * to the same onClick, so the whole card acts as one button. Missing location or address data
 * falls back to defaults instead of hiding rows.
 */
package com.braridex.point.features.home.homesettings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.model.LatLng
import com.braridex.point.R
import com.braridex.point.datamodels.HomeGroup
import com.braridex.point.datamodels.home.Home
import com.braridex.point.features.compose.ContentCard
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.home.HomeLocationMap

@Composable
fun HomeLocationCard(home: Home, group: HomeGroup?, onClick: () -> Unit) {
    // The home's own address wins; the group's address is used only when the home has none, and
    // the result is null if both are missing or group is null.
    val addressString = home.address ?: group?.address

    ContentCard(
        onClick = onClick
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // A home without a location is shown at 0,0.
            HomeLocationMap(home.homeLocation?.toLatLng() ?: LatLng(0.0, 0.0), modifier = Modifier.fillMaxWidth().height(200.dp), showMarker = true, onMapClick = { onClick() })

            Column(
                Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = stringResource(id = R.string.s_location), style = TextStyles.titleMedium)
                    // The weighted spacer takes the leftover width, pushing the arrow to the end
                    // of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    Image(
                        painterResource(id = R.drawable.ic_arrow_forward),
                        contentDescription = null
                    )
                }
                Text(text = home.homeName, style = TextStyles.bodyLarge.copy(color = Colors.checkedBackground), modifier = Modifier.padding(top = 4.dp))
                // Shows the unknown label whenever this chain yields null, such as when neither
                // the home nor the group has an address.
                Text(text = addressString?.shortAddress ?: stringResource(id = R.string.s_unknown), style = TextStyles.bodyMedium)
            }
        }
    }
}
