/*
 * Draws home entries for the homes list. HomesListItem is a full list row with a status line, the
 * name and group, and monitoring icons. HomeStatusRow is a compact header with an icon, the name
 * and monitoring icons. Both read everything from a HomesListItemModel and report taps through
 * onClick without changing any state. The warning state chooses colours, icons and status text,
 * while the device list decides whether the device-dependent parts appear at all.
 */
package com.braridex.point.features.home.homeslist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Icon
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.MemberRole
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.UnreadBadge
import com.braridex.point.features.compose.MonitoringIcon
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.managers.device.filterActiveDevices
import com.braridex.point.managers.device.filterOfflineDevices

/**
 * One tappable home entry: a colored status dot with a short status text, the home name with its
 * group, and, for members, a row of monitoring icons.
 */
@Composable
fun HomesListItem(
    model: HomesListItemModel,
    onClick: () -> Unit
) {
    // The whole column is clickable and has 16dp padding. The status line and the name block are
    // 4dp apart.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Read once, so the null checks below and the status text all see the same list.
        val devices = model.devices

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The dot always shows, even when devices is null; only the status text depends on
            // devices.
            val badgeColor = when (model.computeWarningState()) {
                HomeWarningState.Emergency -> Colors.emergency
                HomeWarningState.Warning -> Colors.warning
                HomeWarningState.Unread -> Colors.unread
                // With no warning, members get the checked color and everyone else the inactive
                // color, so non-members see a status dot but no text.
                HomeWarningState.None -> if (model.isHomeMember) Colors.checkedBackground else Colors.inactive
            }

            // An 8dp dot: the Box is clipped to CircleShape before the background is drawn, so the
            // colour fills only the circle.
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(badgeColor)
            )

            // Leaves the Row before the status text, so a home whose devices are null shows only
            // the colored dot.
            if (devices == null) return@Row

            // The warning state is computed again here, so it must give the same answer as it did
            // for the dot above, or the text and the colour will not match.
            val text = when (model.computeWarningState()) {
                HomeWarningState.Emergency -> stringResource(R.string.alert)
                HomeWarningState.Warning -> {
                    // Offline devices take precedence. With 2 of 5 devices offline, the text uses
                    // the offline plural with a count of 2, and the active count is never
                    // computed.
                    val offlineDevices = filterOfflineDevices(devices)
                    if (offlineDevices.isNotEmpty()) {
                        // The count is passed twice: once to choose the plural form and once as
                        // the format argument.
                        pluralStringResource(
                            R.plurals.num_monitors_offline,
                            offlineDevices.size,
                            offlineDevices.size
                        )
                    } else {
                        // Reached only when no device is offline; the count then
                        // comes from the active-device filter instead.
                        val activeDevices = filterActiveDevices(devices)
                        // Example: with no device offline and 3 active, the text uses the active
                        // plural with a count of 3.
                        pluralStringResource(
                            R.plurals.num_monitors_active,
                            activeDevices.size,
                            activeDevices.size
                        )
                    }
                }

                HomeWarningState.Unread -> stringResource(R.string.new_events)
                // Non-members get an empty string here, so the Text keeps its start padding but
                // shows nothing.
                HomeWarningState.None -> if (model.isHomeMember) stringResource(R.string.everything_is_ok) else ""
            }
            // The Text is drawn for every state, 4dp after the dot.
            Text(
                text = text,
                modifier = Modifier.padding(start = 4.dp),
                style = TextStyles.labelMedium
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The name is cut to one line with an ellipsis, and the group suffix follows it in
                // the same row.
                Text(
                    text = model.homeName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.titleMedium
                )

                // The group suffix appears only if a group's id equals the home's homegroupId;
                // with no match, nothing is added after the name.
                model.homeGroupsRepository.getCurrentGroups()
                    .firstOrNull { it.id == model.home.homegroupId }?.let { homeGroup ->
                        Text(
                            text = " • ${homeGroup.name}",
                            style = TextStyles.labelMedium.copy(color = Colors.textPrimary)
                        )
                    }
            }

            // Non-members never see the monitoring row, so for them the entry ends after the name.
            if (model.isHomeMember) {
                // Icons sit in one top-aligned row, in the order buildMonitoringIcons returns
                // them.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // buildMonitoringIcons is called up to three times in one composition, so it
                    // must return the same result on each call for the checks to agree with the
                    // icons drawn.
                    if (model.buildMonitoringIcons() != null) {
                        // An empty icon list, null devices or an empty device list all show the
                        // "no monitors" text; a null icon list shows nothing at all.
                        if (model.buildMonitoringIcons()?.isEmpty() == true
                            || devices == null || devices.isEmpty()
                        ) {
                            Text(
                                text = stringResource(R.string.no_monitors_found_in_this_home),
                                style = TextStyles.bodyMedium
                            )
                        } else {
                            // Each icon state is drawn at 24dp with 3dp padding and 4dp of space
                            // before the next icon.
                            model.buildMonitoringIcons()?.forEach {
                                MonitoringIcon(
                                    size = 24.dp,
                                    padding = 3.dp,
                                    tint = null,
                                    state = it,
                                    modifier = Modifier.padding(end = 4.dp)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Compact header row for one home: a home icon with an unread badge, the name taking the free
 * width, and monitoring icons when the home has devices.
 */
@Composable
fun HomeStatusRow(
    model: HomesListItemModel,
    onClick: () -> Unit
) {
    // The whole row, including the icon and the name, is one click target.
    Box(
        modifier = Modifier
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // Color.Unspecified as the background draws nothing, so the row shows whatever is behind
        // it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Unspecified)
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Unlike HomesListItem, this reads the model's warningState property rather than
            // calling computeWarningState.
            val homeWarningLevel = model.warningState
            val home = model.home

            // Example: a responder in a home with an emergency falls through to the last branch.
            // It gets the light icon, which is then tinted with the emergency colour below.
            val iconRes = when {
                // A responder in a home with no warning gets its own icon; every other role with
                // no warning gets the filled icon, and any warning state gets the light icon.
                homeWarningLevel is HomeWarningState.None && home.userRole == MemberRole.RESPONDER -> R.drawable.ic_home_commingsoon
                homeWarningLevel is HomeWarningState.None -> R.drawable.ic_home_filled
                else -> R.drawable.ic_home_filled_light
            }
            val icon = painterResource(iconRes)
            // Only emergency and warning tint the icon; unread and no warning keep the drawable's
            // own colors.
            val tint = when (homeWarningLevel) {
                is HomeWarningState.Emergency -> Colors.emergency
                HomeWarningState.Warning -> Colors.warning
                else -> Color.Unspecified
            }
            // The unread badge depends on unseen events, not on the warning state, so it can
            // appear next to an emergency tint.
            val hasUnread = model.hasUnseenEvents()
            Box {
                Icon(painter = icon, contentDescription = null, tint = tint, modifier = Modifier.size(24.dp))
                // The unread dot sits on the icon's top end corner.
                if (hasUnread) Box(modifier = Modifier.align(Alignment.TopEnd)) { UnreadBadge(8.dp) }
            }

            // A zero-width spacer still counts as an item, so Arrangement.spacedBy adds a second
            // 8dp gap between the icon and the name.
            Spacer(modifier = Modifier.width(0.dp))

            // weight(1f) gives the name the width left over, which pushes the monitoring icons to
            // the end of the row.
            Text(
                text = model.homeName,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.titleLarge,
            )

            // The device list is checked here; with 0 devices, the row shows only the icon, the
            // badge and the name.
            val devices = model.devices
            // With null or empty devices, no monitoring icons are drawn at all, including the
            // alarm icon.
            if (devices != null && devices.isNotEmpty()) {
                // Disturbance and occupancy icons are drawn for every home with devices, each
                // passing true as its only argument.
                val disturbanceIconState = home.getDisturbanceIconState(true)
                MonitoringIcon(
                    24.dp,
                    3.dp,
                    null,
                    disturbanceIconState
                )

                val occupancyIconState = home.getOccupancyIconState(true)
                MonitoringIcon(
                    24.dp,
                    3.dp,
                    null,
                    occupancyIconState
                )

                // A null smokingDetection counts as not available, so the smoking icon is skipped.
                val smokeSensorAvailable = home.smokingDetection?.available == true
                if (smokeSensorAvailable) {
                    // The smoke detector flag comes from the model's plan setting, while advanced
                    // features are always passed as enabled.
                    val smokingIconState = home.getSmokingIconState(
                        isSmokeDetectorEnabled = model.isSmokingDetectionInPlan,
                        isAdvancedFeaturesEnabled = true
                    )
                    MonitoringIcon(
                        24.dp,
                        3.dp,
                        null,
                        smokingIconState
                    )
                }

                // The safety icon appears only while the home reports active safety alarms.
                if (home.hasActiveSafetyAlarms()) {
                    val safetyIconState = home.getSafetyIconState(true)
                    MonitoringIcon(
                        24.dp,
                        3.dp,
                        null,
                        safetyIconState
                    )
                }

                // The alarm icon is drawn whenever devices exist, with no availability check,
                // unlike smoking and safety.
                val alarmIconState = home.getAlarmIconState()
                // The alarm icon is always drawn last, so the row order is disturbance, occupancy,
                // smoking, safety, then alarm.
                MonitoringIcon(
                    24.dp,
                    3.dp,
                    null,
                    alarmIconState
                )
            }
        }
    }
}
