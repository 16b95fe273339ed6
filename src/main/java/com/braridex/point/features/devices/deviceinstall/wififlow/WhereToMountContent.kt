/*
 * Shows mounting guidance: a cover image, explanatory text, a checklist of mounting options and a
 * confirm button, all in one scrolling column. The location passed in only decides which checklist
 * appears; the text above and the button below are the same for both. IndoorMountOptions and
 * OutdoorMountOptions emit their MountOptionRow items straight into the column. The confirm button
 * is the only interactive element, and it reports through rxBus by invoking an
 * InstallWhereToMountEventPublisher built with a fixed number.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.PrimaryButton
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceLocation
import com.braridex.point.rxkotlin.RxBus

/**
 * One row of a mount checklist: a fixed 20dp icon, a label starting 16dp after it, and a trailing
 * spacer, all in a 66dp-high row.
 */
@Composable
fun MountOptionRow(
    iconRes: Int,
    @StringRes textRes: Int
) {
    // The fixed 66dp height keeps every row the same size, whatever the label length.
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.height(66.dp)) {
        // size comes before fillMaxHeight, so the fixed 20dp size wins and the icon does not
        // stretch to the 66dp row height.
        Image(
            painter = painterResource(id = iconRes), contentDescription = null, modifier = Modifier.size(20.dp).fillMaxHeight()
        )
        // The 16dp start padding is the only gap between the icon and its label.
        Text(
            text = stringResource(id = textRes),
            modifier = Modifier.padding(start = 16.dp),
            textAlign = TextAlign.Start,
            style = TextStyles.bodyLarge,
        )
        // The weighted spacer takes the leftover width, so icon and text stay pushed to the start
        // edge.
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Scrollable mount guidance whose option list depends on the device location; only INDOORS gets
 * the indoor rows, every other value gets the outdoor ones.
 */
@Composable
fun WhereToMountContent(rxBus: RxBus, deviceLocation: DeviceLocation) {
    // Vertical scroll lets the 80dp top padding, the 260dp image and the option rows fit on short
    // screens; spacedBy adds 16dp between children on top of their own padding.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 80dp top padding is part of the scrolling content, so it scrolls away with the image
        // instead of staying fixed.
        Image(
            painter = painterResource(id = R.drawable.cover_mount_where),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 80.dp)
                .height(260.dp)
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
        )
        // Because the 10dp top padding adds to the 16dp column spacing, this heading sits 26dp
        // below the image.
        Text(
            text = stringResource(id = R.string.install_mount_discreetly_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            textAlign = TextAlign.Start,
            style = TextStyles.headlineLarge,
        )
        // This text also has 10dp top padding, so it sits 26dp below the heading, while the
        // example text below sits only 16dp under it.
        Text(
            text = stringResource(id = R.string.install_mount_discreetly_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            style = TextStyles.bodyLarge,
        )
        // No top padding here, so this text follows the description with only the 16dp column
        // spacing.
        Text(
            text = stringResource(id = R.string.install_mount_discreetly_example),
            modifier = Modifier
                .fillMaxWidth(),
            style = TextStyles.bodyLarge,
        )
        // The second heading gets the same 26dp lead, 16dp of spacing plus 10dp of padding, to
        // mark where the checklist starts.
        Text(
            text = stringResource(id = R.string.install_examples_of_common_mounting_options),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            textAlign = TextAlign.Start,
            style = TextStyles.headlineLarge,
        )
        // Any location other than INDOORS falls through to the outdoor list.
        if (deviceLocation == DeviceLocation.INDOORS) {
            IndoorMountOptions()
        } else {
            OutdoorMountOptions()
        }

        // The click publishes the plain where-to-mount completion, which leads to the name step.
        PrimaryButton(
            title = stringResource(id = R.string.general_validate),
            onClick = { InstallWhereToMountEventPublisher(rxBus, 2).invoke() },
            modifier = Modifier
                .padding(top = 20.dp, bottom = dimensionResource(id = R.dimen.bottom_button_padding)),
        )
    }
}

/**
 * Emits rows straight into the caller's Column, so they pick up its 16dp spacing.
 */
@Composable
fun IndoorMountOptions() {
    // Two rows in a fixed order, each with its own icon and string.
    MountOptionRow(iconRes = R.drawable.ic_check, textRes = R.string.install_mount_below_tv)
    MountOptionRow(iconRes = R.drawable.ic_cross, textRes = R.string.install_dont_place_on_top_tv)
}

/**
 * Four rows in a fixed order. Like the indoor list, they are emitted into the caller's Column with
 * no wrapper of their own, so each is spaced by the caller's arrangement.
 */
@Composable
fun OutdoorMountOptions() {
    MountOptionRow(iconRes = R.drawable.ic_check, textRes = R.string.install_mount_ceiling_patio)
    MountOptionRow(iconRes = R.drawable.ic_mount_roof, textRes = R.string.install_do_not_mount_flat_gable_roof)
    MountOptionRow(iconRes = R.drawable.ic_mount_surface, textRes = R.string.install_do_not_mount_metallic_surface)
    MountOptionRow(iconRes = R.drawable.ic_mount_surroundings, textRes = R.string.install_do_not_mount_surfaces_with_signicant_surrounding_metallic_content)
}
