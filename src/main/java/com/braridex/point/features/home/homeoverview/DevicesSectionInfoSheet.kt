package com.braridex.point.features.home.homeoverview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination

/**
 * Shows an information sheet for the home devices section: a destination whose content is a
 * centered column with a title and a description taken from string resources. The column is padded
 * 24dp at the sides, 48dp at the top and 200dp at the bottom, with 24dp between the two texts.
 */
class DevicesSectionInfoSheet : Destination {
    @Composable
    override fun Content(): Unit {
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .padding(top = 48.dp)
                .padding(bottom = 200.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Colors and styles come from the shared Colors and TextStyles objects, so theme
            // changes apply here without edits to this sheet.
            Text(
                text = stringResource(R.string.home_devices_section_info_title),
                color = Colors.titleText,
                style = TextStyles.headlineLarge,
            )
            Text(
                text = stringResource(R.string.home_devices_section_info_description),
                color = Colors.textPrimary,
                style = TextStyles.bodyLarge,
            )
        }
    }
}
