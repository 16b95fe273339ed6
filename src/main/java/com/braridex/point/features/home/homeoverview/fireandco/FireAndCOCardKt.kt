/*
 * Builds the home overview card for fire and carbon monoxide alarms. FireAndCoAlarmCard wraps
 * HomeMonitoringCard, and its trailing content picks one alarm from the home's state. It then
 * filters the device list down to devices reporting that same alert and passes their descriptions,
 * with the alarm's update time, to fireAndCoCardContent. That composable lays out a tinted
 * circular icon above a title and a line holding the formatted time and the device names. When
 * neither home alarm is in ALERT, the trailing content emits nothing.
 */
package com.braridex.point.features.home.homeoverview.fireandco

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.home.CarbonMonoxideAlarmStatus
import com.braridex.point.datamodels.home.FireAlarmStatus
import com.braridex.point.datamodels.home.Home
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.TitleHighlightBadge
import com.braridex.point.features.home.homeoverview.HomeMonitoringCard
import com.braridex.point.features.home.homeoverview.HomeMonitoringCardPreview
import com.braridex.point.features.home.homeslist.getSafetyIconState
import com.braridex.point.managers.device.Device

import java.util.Date

/**
 * Names are joined with ", ", so two entries give "A, B". An empty list still renders the
 * formatted time and the " • " separator, with nothing after it.
 */
@Composable
fun fireAndCoCardContent(
    icon: Painter,
    title: String,
    list: ArrayList<String>,
    updatedAt: Date,
    timeFormatter: (Date) -> String
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.size(80.dp)
        ) {
            // Modifier order matters here: the circle background is drawn over the full 80dp size,
            // and the padding applied afterwards insets the icon by 16dp on each side. That leaves
            // a 48dp icon area centred in the circle.
            Image(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .background(Colors.paletteUpperD, shape = CircleShape)
                    .size(80.dp)
                    .padding(16.dp),
                colorFilter = ColorFilter.tint(Colors.paletteUpperE)
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                style = TextStyles.headlineSmall,
                textAlign = TextAlign.Center
            )

            // The spacing of zero with centre alignment keeps the time text and the device names
            // flush against each other. The " • " inside the first text is the only visual gap
            // between them.
            Row(
                horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "${timeFormatter(updatedAt)} • ",
                    style = TextStyles.bodyMedium
                )
                Text(
                    text = list.joinToString(", "),
                    style = TextStyles.bodyMedium,
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}

@Composable
fun FireAndCoAlarmCard(
    home: Home,
    list: List<Device>,
    timeFormatter: (Date) -> String,
    onClickControlCard: () -> Unit
) {
    // The card's state icon and the info badge come from the home as a whole. They are the same
    // whichever alarm branch below is taken.
    HomeMonitoringCard(
        state = home.getSafetyIconState(false),
        title = stringResource(R.string.fireAndCo_subtitle),
        leadingContent = {
            TitleHighlightBadge(stringResource(R.string.info_alert))
        },
        icons = emptyList(),
        onClick = onClickControlCard,
        trailingContent = {
            // A fire alert takes precedence over a carbon monoxide alert
            when {
                // Reaching this branch requires fireAlarm to be non-null, because a null would
                // make the safe call yield null rather than ALERT. That is what lets the !! on
                // fireAlarm further down succeed.
                home.fireAlarm?.status == FireAlarmStatus.ALERT -> {
                    HomeMonitoringCardPreview()
                    // Only devices whose own fire alarm is in ALERT are listed; a device with no
                    // description shows as an empty entry in the joined text. The filtered result
                    // is copied to an ArrayList because the content composable takes that type.
                    val list = ArrayList(list.filter { it.fireAlarm?.status == FireAlarmStatus.ALERT }
                        .map { it.description ?: "" })

                    fireAndCoCardContent(
                        icon = painterResource(id = R.drawable.ic_vector_firefirebold),
                        title = stringResource(R.string.home_status_fireAlarmHeader),
                        list = list,
                        updatedAt = home.fireAlarm!!.updatedAt,
                        timeFormatter = timeFormatter
                    )
                }

                home.carbonMonoxideAlarm?.status == CarbonMonoxideAlarmStatus.ALERT -> {
                    HomeMonitoringCardPreview()
                    // The filter here reads the list parameter, because the new local list is not
                    // yet in scope inside its own initializer. As in the fire branch, only devices
                    // whose own carbon monoxide alarm is in ALERT are kept.
                    val list = ArrayList(list.filter { it.carbonMonoxideAlarm?.status == CarbonMonoxideAlarmStatus.ALERT }
                        .map { it.description ?: "" })

                    // The carbon monoxide alarm's updatedAt can be null, and in that case the
                    // current time at composition is shown instead.
                    fireAndCoCardContent(
                        icon = painterResource(id = R.drawable.ic_vector_co2bold),
                        title = stringResource(R.string.carbonMonoxide_name),
                        list = list,
                        updatedAt = home.carbonMonoxideAlarm!!.updatedAt ?: Date(),
                        timeFormatter = timeFormatter
                    )
                }
            }
        }
    )
}
