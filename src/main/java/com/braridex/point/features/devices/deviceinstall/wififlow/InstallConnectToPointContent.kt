/*
 * Draws one install step in Compose: a headline, an image and a description, then a help link and
 * a primary button at the bottom. It holds no state of its own. The help text runs
 * SupportLinkAction with the given context, and the button calls the fragment's openWifiPicker,
 * which opens the system Wi-Fi picker on Android 10 and later and shows a toast on older versions.
 */
@file:JvmName("InstallConnectToPointFragmentKt")

package com.braridex.point.features.devices.deviceinstall.wififlow

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import com.braridex.point.features.compose.withOptionalClick
import com.braridex.point.features.devices.deviceinstall.SupportLinkAction

@Composable
fun InstallConnectToPointContent(
    context: Context?,
    fragment: InstallConnectToPointFragment,
) {
    Box(
        contentAlignment = Alignment.Center
    ) {
        // Children sit 16dp apart, spacers included, and the 20dp side padding applies to every
        // child.
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.connect_bumble_title),
                modifier = Modifier.padding(top = 80.dp),
                textAlign = TextAlign.Center,
                style = TextStyles.headlineLarge,
            )
            // This spacer and the later one have equal weight, so spare height is split evenly
            // above the image and below the description, which keeps the help link and button at
            // the bottom.
            Spacer(modifier = Modifier.weight(1f))
            // size comes before fillMaxWidth, so the fixed 250dp square wins and the image is not
            // stretched to the column width.
            Image(
                painter = painterResource(R.drawable.image_placeholder_connect_to_bumble),
                contentDescription = null,
                modifier = Modifier
                    .size(250.dp)
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
            )
            Text(
                text = stringResource(R.string.connect_bumble_description),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyles.bodyLarge,
            )
            Spacer(modifier = Modifier.weight(1f))
            // The 32dp minimum height gives the help text room to tap, and each tap builds a new
            // SupportLinkAction.
            Text(
                modifier = Modifier
                    .defaultMinSize(minHeight = 32.dp)
                    .withOptionalClick(onClick = { SupportLinkAction(context, 1).invoke() }),
                text = stringResource(R.string.install_bumble_help_button),
                style = TextStyles.bodyLargeAccent,
            )
            // This start and end padding adds to the column's 20dp, so the button sits 40dp in
            // from each side of the box.
            PrimaryButton(
                title = stringResource(R.string.install_prepare_button_ble),
                modifier = Modifier.padding(
                    start = 20.dp,
                    top = 20.dp,
                    end = 20.dp,
                    bottom = dimensionResource(R.dimen.install_button_bottom_padding),
                ),
                onClick = { fragment.openWifiPicker() },
            )
        }
    }
}
