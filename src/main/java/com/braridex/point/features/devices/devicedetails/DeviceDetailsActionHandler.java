/*
 * Bundles four device-details actions into one Kotlin Function0 whose receiver and argument are
 * untyped and cast according to kind. Kind 0 builds a network-update configuration from the
 * advanced-settings screen and shows a DeviceInstallFlow through a fullscreen dialog presenter.
 * Kind 1 stores a chart interval on the details screen, and kind 2 forwards a sensor type to a
 * callback. Any other kind opens the night-light time dialog for the settings screen's device. The
 * caller must pass objects of the types its kind expects, or invoke throws ClassCastException.
 */
package com.braridex.point.features.devices.devicedetails;

import com.braridex.point.datamodels.User;
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.devices.deviceinstall.DeviceInstallFlow;
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType;
import com.braridex.point.managers.device.Device;
import com.braridex.point.utils.SensorType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeviceDetailsActionHandler implements Function0 {
    // Selects which action this handler performs.
    public final int kind;
    /**
     * The object acted on: a FullscreenDialogPresenter for kind 0 and the default, a
     * DeviceDetailsScreen for kind 1, and a Function1 for kind 2.
     */
    public final Object receiver;
    /**
     * The input to the action, cast by kind to the advanced-settings screen, a ChartDateInterval,
     * a SensorType or a DeviceSettingsScreen.
     */
    public final Object argument;

    public DeviceDetailsActionHandler(int i, Object receiver, Object argument) {
        this.kind = i;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String deviceMac;
        String userId;
        Unit unit = Unit.INSTANCE;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (this.kind) {
            case 0:
                DeviceAdvancedSettingsScreen deviceAdvancedSettingsScreen = (DeviceAdvancedSettingsScreen) argument;
                User user = deviceAdvancedSettingsScreen.userRepository.getUser();
                // A missing user or user id falls back to an empty string, so the configuration
                // can still be built.
                if (user == null || (userId = user.getUserId()) == null) {
                    userId = "";
                }
                Device device = DeviceAdvancedSettingsScreen.findDevice(deviceAdvancedSettingsScreen);
                // Likewise, an unknown device or a missing MAC becomes an empty string.
                if (device == null || (deviceMac = device.getDeviceMac()) == null) {
                    deviceMac = "";
                }
                ConfigurationType.UpdateNetwork updateNetwork = new ConfigurationType.UpdateNetwork(deviceAdvancedSettingsScreen.organizationId, userId, deviceAdvancedSettingsScreen.homeId, deviceAdvancedSettingsScreen.deviceId, deviceMac);
                DeviceInstallFlow deviceInstallFlow = new DeviceInstallFlow(updateNetwork);
                ((FullscreenDialogPresenter) receiver).show(deviceInstallFlow, null);
                return unit;
            case 1:
                ((DeviceDetailsScreen) receiver).selectedInterval.setValue((ChartDateInterval) argument);
                return unit;
            case 2:
                ((Function1) receiver).invoke((SensorType) argument);
                return unit;
            default:
                DeviceSettingsScreen deviceSettingsScreen = (DeviceSettingsScreen) argument;
                DeviceNightLightTimeIntervalDialog deviceNightLightTimeIntervalDialog = new DeviceNightLightTimeIntervalDialog(deviceSettingsScreen.deviceId);
                ((FullscreenDialogPresenter) receiver).show(deviceNightLightTimeIntervalDialog, null);
                return unit;
        }
    }
}
