/*
 * Chooses the step that follows the mounting instructions and swaps it onto the navigation stack.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.devices.deviceinstall.DeviceInstallActivateSetupModeScreen
import com.braridex.point.features.devices.deviceinstall.DeviceInstallModel

/**
 * Replaces the current step (the mounting instructions) with the next one, so back does not
 * return to it: naming once the device is installed (the model holds its id), else the setup mode
 * step that starts the Bluetooth install.
 */
fun NavigationStack.replaceWithNextDeviceInstallDestination(installModel: DeviceInstallModel) {
    // Only the nullness of deviceNameText's value decides the branch: non-null leads to naming and
    // null leads to setup mode.
    val next = if (installModel.deviceNameText.value != null) {
        DeviceInstallSetNameScreen(this, installModel)
    } else {
        DeviceInstallActivateSetupModeScreen(this, installModel)
    }
    // pop runs before push, so the new screen replaces the current one instead of being added
    // above it.
    pop()
    push(next)
}
