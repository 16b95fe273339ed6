/*
 * One Compose restart callback class serving 30 kinds, where the single screen field holds
 * whatever the chosen branch needs. For screen and dialog objects it calls their compose(changed,
 * composer) method. Kinds 3, 5 and 23–25 instead pass the captured value to a static composable
 * with the Composer and changed word. Every branch computes the changed word the same way, so kind
 * alone decides what is redrawn.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.braridex.point.datamodels.home.Home;
import com.braridex.point.features.compose.lifecycle.OnEventKt;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.features.dashboard.detaillists.DashboardHomesAndDevicesListScreen;
import com.braridex.point.features.dashboard.detaillists.DashboardHomesListScreen;
import com.braridex.point.features.dashboard.onboarding.DashboardNoPlan;
import com.braridex.point.features.devices.devicedetails.DeviceAdvancedSettingsScreen;
import com.braridex.point.features.devices.devicedetails.DeviceDetailsScreen;
import com.braridex.point.features.devices.devicedetails.DeviceHumiditySettingsScreen;
import com.braridex.point.features.devices.devicedetails.DeviceNightLightTimeIntervalDialog;
import com.braridex.point.features.devices.devicedetails.DeviceSettingsScreen;
import com.braridex.point.features.devices.devicedetails.DeviceTemperatureSettingsScreen;
import com.braridex.point.features.devices.deviceinstall.DeviceInstallActivateSetupModeScreen;
import com.braridex.point.features.devices.deviceinstall.DeviceInstallFlow;
import com.braridex.point.features.devices.deviceinstall.screens.DeviceInstallBluetoothInstallationScreen;
import com.braridex.point.features.devices.deviceinstall.screens.DeviceInstallMountingInstructionsScreen;
import com.braridex.point.features.devices.deviceinstall.screens.DeviceInstallMountingLocationScreen;
import com.braridex.point.features.devices.deviceinstall.screens.DeviceInstallSetNameScreen;
import com.braridex.point.features.devices.deviceinstall.screens.DeviceInstallSuccessScreen;
import com.braridex.point.features.devices.deviceinstall.screens.DeviceInstallSuccessScreenKt;
import com.braridex.point.features.devices.deviceinstall.screens.DeviceInstallUpdateNetworkSuccessScreen;
import com.braridex.point.features.devices.deviceinstall.screens.DeviceInstallWldBleScannerScreen;
import com.braridex.point.features.devices.deviceinstall.screens.DeviceInstallWldMountingInstructionsScreen;
import com.braridex.point.features.devices.deviceinstall.screens.DeviceInstallWldMountingLocationScreen;
import com.braridex.point.managers.device.Device;
import com.braridex.point.managers.device.SensorInformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposition callback: re-renders the captured screen or composable selected by kind.
public final class ScreenContentLambda implements Function2 {
    /**
     * Kinds 0 to 28 each have their own case; any other value, including negatives, falls through
     * to the default WLD mounting location screen. A new kind needs its own case before the
     * default.
     */
    public final int kind;

    /**
     * The type of this value must agree with kind; the cast happens only in invoke, so a mismatch
     * throws ClassCastException during recomposition, not at construction.
     */
    public final Object screen;

    /**
     * Unlike the other constructors in this package, kind is the third argument here, after the
     * object and an int that is not stored.
     */
    public ScreenContentLambda(Object screen, int ignored, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object composerObject, Object num) {
        int kind = this.kind;
        Composer composer = (Composer) composerObject;
        ((Integer) num).getClass();
        switch (kind) {
            case 0: {
                // Every branch passes updateChangedFlags(1); changing it in one place does not
                // change the others.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((FullscreenSelectionDialog) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((FullscreenTextEditDialog) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 2: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((HomeSelectionScreen) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 3: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                // The cast requires the Modifier companion object itself, so a chained Modifier
                // stored here would throw.
                MinutLogoLoadingKt.minutLogoLoading((Modifier.Companion) this.screen, composer, changed);
                return Unit.INSTANCE;
            }
            case 4: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((TimePickerListScreen) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 5: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                // Here the captured value is a Function2 handed to OnEvent, not a screen.
                OnEventKt.OnEvent((Function2) this.screen, composer, changed);
                return Unit.INSTANCE;
            }
            case 6: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((NavigationStack) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 7: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DashboardHomesAndDevicesListScreen) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 8: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DashboardHomesListScreen) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 9: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DashboardNoPlan) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 10: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DeviceAdvancedSettingsScreen) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 11: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DeviceDetailsScreen) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 12: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DeviceHumiditySettingsScreen) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 13: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DeviceNightLightTimeIntervalDialog) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 14: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DeviceSettingsScreen) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 15: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DeviceTemperatureSettingsScreen) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 16: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DeviceInstallActivateSetupModeScreen) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 17: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DeviceInstallFlow) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 18: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DeviceInstallBluetoothInstallationScreen) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 19: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DeviceInstallMountingInstructionsScreen) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 20: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DeviceInstallMountingLocationScreen) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 21: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DeviceInstallSetNameScreen) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 22: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DeviceInstallSuccessScreen) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 23: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                // Cases 23 to 25 each call a section of DeviceInstallSuccessScreenKt with its own
                // captured type: a Home, a Device and a SensorInformation.
                DeviceInstallSuccessScreenKt.SmokingDetectionSection((Home) this.screen, composer, changed);
                return Unit.INSTANCE;
            }
            case 24: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                DeviceInstallSuccessScreenKt.DeviceSensorsSection((Device) this.screen, composer, changed);
                return Unit.INSTANCE;
            }
            case 25: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                // The captured SensorInformation is rendered as a single row.
                DeviceInstallSuccessScreenKt.SensorRow((SensorInformation) this.screen, composer, changed);
                return Unit.INSTANCE;
            }
            case 26: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DeviceInstallUpdateNetworkSuccessScreen) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 27: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DeviceInstallWldBleScannerScreen) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            case 28: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DeviceInstallWldMountingInstructionsScreen) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ((DeviceInstallWldMountingLocationScreen) this.screen).compose(changed, composer);
                return Unit.INSTANCE;
            }
        }
    }
}
