/*
 * Composable guest status row for the home screen. It shows only when the GUEST_STATUS feature is
 * available and the first entry in screen.guests has a check-in time that falls today. On each
 * recomposition it compares the current time with that check-in time to pick the icon, tint and
 * text. Taps go to GuestCardClickAction.
 */
package com.braridex.point.features.home.homeoverview

import android.content.Context
import android.text.format.DateUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.managers.FeatureName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HomeScreenGuestCardContent(
    private val screen: HomeScreen,
    private val context: Context
) {
    @Composable
    fun Content() {
        // When the feature is unavailable, nothing is drawn, not even the divider.
        if (screen.featureAvailabilityModel.isAvailable(FeatureName.GUEST_STATUS)) {
            // Only the first guest counts; an empty list gives null, so the row is skipped.
            val guest = screen.guests.value.firstOrNull()
            val checkInTime = guest?.checkInTime
            // Only shown when the first guest checks in today
            if (checkInTime != null && DateUtils.isToday(checkInTime.time)) {
                // True once check-in has passed: for a 14:00 check-in, at 15:30 the row gets the
                // active icon and tint.
                val isCheckedIn = Date() > checkInTime
                Divider(color = Colors.selectedBorder, thickness = 1.dp)
                Row(
                    modifier = Modifier.clickable(
                        onClick = remember(context, screen, guest) {
                            GuestCardClickAction(context, screen, guest)
                        }
                    )
                ) {
                    Image(
                        painter = painterResource(if (isCheckedIn) 2131165913 else 2131165815),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp).align(Alignment.CenterVertically),
                        colorFilter = ColorFilter.tint(if (isCheckedIn) Colors.iconActive else Colors.iconInactive)
                    )
                    // A past check-in shows only the name. An upcoming one adds the time in the
                    // device locale, such as 09:05, 03 Mar. A null name shows "-".
                    val text = if (Date() > checkInTime) {
                        stringResource(2131887200, guest?.name ?: "-")
                    } else {
                        stringResource(
                            2131887201,
                            guest?.name ?: "-",
                            SimpleDateFormat("HH:mm, dd MMM", Locale.getDefault()).format(checkInTime) ?: ""
                        )
                    }
                    Text(
                        text = text,
                        modifier = Modifier.align(Alignment.CenterVertically).padding(start = 8.dp),
                        color = Colors.titleText,
                        style = TextStyles.bodyLarge
                    )
                    // The weighted spacer takes the leftover width, which keeps the icon and text
                    // at the start of the row.
                    Spacer(Modifier.weight(1f, true))
                }
            }
        }
    }
}
