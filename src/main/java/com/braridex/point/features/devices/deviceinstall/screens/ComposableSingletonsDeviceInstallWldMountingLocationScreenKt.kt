/*
 * Top-level composable lambdas that provide slot content for the wireless light device mounting
 * location screen. The content lambda centres a headline and a location illustration, followed by
 * two icon-and-caption rows, one for the freestanding option and one for the wall-mounted option.
 * The rows share one layout, a 24 dp tinted icon beside body-large primary text, so a change to
 * one row should usually be made to both. Because they are top-level vals, each lambda is built
 * once and reused.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles

// Content slot that draws nothing.
val wldMountingLocationEmptyContent: @Composable () -> Unit = {}

/**
 * Padding is 24 dp at the sides and 8 dp top and bottom, and each of the four children is
 * separated by 48 dp.
 */
val wldMountingLocationContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(48.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.install_wld_mounting_location_header),
            style = TextStyles.headlineLarge,
        )

        // Only the height is fixed at 280 dp, and the width is left free, unlike the square sizes
        // used for images on the other install screens.
        Image(
            painter = painterResource(id = R.drawable.wireless_device_location_drawer),
            contentDescription = null,
            modifier = Modifier.height(280.dp)
        )

        // Top alignment keeps the icon level with the first line of a caption that wraps, and 16
        // dp separates icon and text.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The tint replaces the icon's own colours with the secondary text colour, and its
            // null description leaves it out of accessibility.
            Image(
                painter = painterResource(id = R.drawable.ic_freestanding),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(Colors.textSecondary)
            )
            Text(
                text = stringResource(R.string.install_wld_mounting_location_caption_1),
                style = TextStyles.bodyLarge.copy(color = Colors.textPrimary),
            )
        }

        // Same layout as the freestanding row, so the two options line up with each other.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_wall_mounted),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(Colors.textSecondary)
            )
            Text(
                text = stringResource(R.string.install_wld_mounting_location_caption_2),
                style = TextStyles.bodyLarge.copy(color = Colors.textPrimary),
            )
        }
    }
}
