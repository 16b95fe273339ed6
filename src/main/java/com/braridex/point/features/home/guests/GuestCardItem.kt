/*
 * Draws one row of the guest list: an icon for the integration the guest came from, the guest's
 * name, a caption with the stay dates, an optional access code and a warning when the phone number
 * is explicitly unverified. All data is read from the GuestsScreen's state. The guest is taken by
 * index from its guests list, and the icon is found in its integrations list. A change to either
 * list therefore recomposes the row.
 */
package com.braridex.point.features.home.guests

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.dashboard.onboarding.OnboardingCallback
import com.braridex.point.utils.MinutDateFormat
import com.braridex.point.utils.simpleDateFormat
import java.util.Calendar

@Composable
fun LazyItemScope.GuestCardItem(
    index: Int,
    guestsScreen: GuestsScreen,
    context: Context
) {
    val guests = guestsScreen.guests.value
    // The index comes from GuestsScreen, which sizes the lazy list from this same guests state, so
    // it must stay below guests.size.
    val guest = guests[index]
    // The whole row is clickable and runs the handler that OnboardingCallback builds from this
    // context, screen and guest.
    val openUpdateGuest: () -> Unit = OnboardingCallback(context, guestsScreen, guest)
    Row(
        Modifier
            .clickable(
                onClick = openUpdateGuest
            )
            .fillMaxWidth()
            .padding(vertical = 8.dp, horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The guest's source is compared with each integration's identifier. If nothing matches,
        // or the integrations have not loaded yet, integration is null.
        val source = guest.source
        // Icon of the integration the guest was imported from
        val integration = guestsScreen
            .integrations
            .value
            .find { integration ->
                integration.identifier == source
            }
        Box(
            modifier = Modifier.size(32.dp),
            contentAlignment = Alignment.Center
        ) {
            // A null integration gives the request no data to load. Both the placeholder and the
            // error drawable are the unknown-integration icon, so a missing, loading or failed
            // icon all look the same. SvgDecoder lets SVG icons be decoded.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(integration?.icon)
                    .decoderFactory(SvgDecoder.Factory())
                    .build(),
                placeholder = painterResource(id = R.drawable.ic_integration_unknown),
                error = painterResource(id = R.drawable.ic_integration_unknown),
                contentDescription = "Source image",
                modifier = Modifier
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        // A weight of 1 gives the text column all the width left after the 32dp icon box and the
        // 16dp spacer.
        Column(modifier = Modifier.weight(1f)) {
            // A null name shows as an empty title line.
            Text(
                text = guest.name ?: "",
                style = TextStyles.titleLarge
            )
            Text(
                text = run {
                    // The times are copied into locals so the null checks below still hold when
                    // the values are formatted.
                    val checkInTime = guest.checkInTime
                    val checkOutTime = guest.checkOutTime
                    context.resources.run {
                        // A new formatter is built from the pattern on every recomposition of this
                        // text.
                        val dateFormat = Calendar.getInstance().simpleDateFormat(
                            MinutDateFormat("MM dd, yyyy")
                        )
                        val formattedCheckInTime =
                            if (checkInTime != null) dateFormat.format(checkInTime) else ""
                        // Despite its name, this value holds the whole range: the check-in text
                        // (empty when unknown), an arrow, then either the check-out date or the
                        // "present" string. For example, a set check-in with a null check-out
                        // gives "<check-in> → <present text>". If both are null the result is " →
                        // <present text>".
                        val formattedCheckOutTime =
                            if (checkOutTime != null) {
                                "${formattedCheckInTime} \u2192 " +
                                        dateFormat.format(checkOutTime)
                            } else {
                                "${formattedCheckInTime} \u2192 " +
                                        getString(R.string.onboarding_guest_card_item_present)
                            }
                        // The range is passed as the only format argument of the caption string
                        // resource.
                        getString(
                            R.string.onboarding_guest_card_item_caption,
                            formattedCheckOutTime
                        )
                    }
                },
                color = Colors.captionText,
                style = TextStyles.bodyLarge
            )
            // The access-code line is added only when the guest has a code.
            guest.accessCode?.let { accessCode ->
                Text(
                    text = "Access code: $accessCode",
                    color = Colors.captionText,
                    style = TextStyles.bodyLarge
                )
            }
            // phoneNumberValidated is nullable, and only an explicit false shows the warning. Both
            // null and true show nothing.
            if (guest.phoneNumberValidated == false) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The warning icon is drawn on a 16dp circle filled with the warning colour.
                    Image(
                        painter = painterResource(id = R.drawable.ic_warning),
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp)
                            .background(
                                color = Colors.warningText,
                                shape = CircleShape
                            )
                    )
                    Text(
                        text = stringResource(R.string.phone_number_not_verified),
                        color = Colors.captionText,
                        style = TextStyles.bodyLarge
                    )
                }
            }
        }
    }
}
