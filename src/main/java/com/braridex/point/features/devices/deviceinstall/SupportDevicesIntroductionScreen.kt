/*
 * Shows a short introduction, the display names of three device types, and a caption naming the
 * type the install model is currently set up for. The screen has no back icon. Its only way out is
 * the dismiss button, which closes the fullscreen dialog presenting it instead of popping a
 * navigation stack.
 */
package com.braridex.point.features.devices.deviceinstall

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.features.compose.AppBarDismissButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.managers.analytics.AnalyticsManager

/**
 * Help shown over the setup mode step: which devices can be installed over Bluetooth, and the one
 * being installed now.
 */
class SupportDevicesIntroductionScreen(
    val installModel: DeviceInstallModel,
    val analyticsManager: AnalyticsManager,
) : Destination {

    @Composable
    override fun Content() {
        // Read during composition; its dismiss is the only action this screen offers.
        val dialogPresenter = fullscreenDialogLocal.current
        Screen(
            title = stringResource(R.string.install_supported_devices_title),
            analyticsScreenName = "Device Install Supported Devices",
            navigationIcon = null,
            actions = { AppBarDismissButton { dialogPresenter.dismiss() } },
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(stringResource(R.string.install_supported_devices_text), style = TextStyles.body)
                // A fixed list in this order, the same whatever is being installed; the current
                // type appears only in the caption below.
                listOf(DeviceType.POINT2, DeviceType.AMARILLO, DeviceType.EUREKA).forEach {
                    Text(it.displayName(), style = TextStyles.title)
                }
                // The current type's display name fills the placeholder of the caption string.
                Text(
                    stringResource(R.string.install_supported_devices_current, installModel.currentDeviceType().displayName()),
                    style = TextStyles.caption,
                )
            }
        }
    }
}
