/*
 * Runs device installation as a fullscreen dialog with its own stack of steps. The flow object
 * creates one DeviceInstallModel tagged with the configuration type. Content then builds a
 * NavigationStack seeded with the first step for that type, and every step receives the same stack
 * and model.
 */
package com.braridex.point.features.devices.deviceinstall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType

/**
 * The device install flow, shown as a fullscreen dialog. It owns the install model and its own
 * navigation stack: an enroll starts at the device selector, a network update of an installed
 * device at the activate setup mode step. Popping the last step closes the flow.
 */
class DeviceInstallFlow(val configurationType: ConfigurationType) : Destination {
    /**
     * Built together with the flow object, so it survives recomposition and keeps the state that
     * the steps share.
     */
    val installModel = DeviceInstallModel().also { it.configurationType = configurationType }

    @Composable
    override fun Content() {
        val dialogPresenter = fullscreenDialogLocal.current
        // remember keeps the stack and its first screen from being rebuilt on recomposition;
        // onEmpty dismisses the presenter read from the composition local.
        val navigationStack = remember {
            NavigationStack(onEmpty = { dialogPresenter.dismiss() }).also { stack ->
                stack.push(
                    when (configurationType) {
                        is ConfigurationType.Enroll -> DeviceInstallDeviceSelectorScreen(stack, installModel)
                        is ConfigurationType.UpdateNetwork -> DeviceInstallActivateSetupModeScreen(stack, installModel)
                    }
                )
            }
        }
        navigationStack.Content()
    }
}
