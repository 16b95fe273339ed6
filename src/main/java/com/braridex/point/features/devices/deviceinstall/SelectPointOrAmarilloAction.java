/*
 * Click handler for the Point 2 (id 0) and Amarillo (any other id) choices in the device selector.
 * Each branch writes the device type and naming rule into the shared install model and clears the
 * setup-complete flag. It then asks the model whether Bluetooth install is available. If it is,
 * the flow stays here and asks the screen for the next step. If not, it starts the separate Wi-Fi
 * install activity with the model's configuration type and current device type, then closes the
 * fullscreen dialog shortly afterwards on the main thread.
 */
package com.braridex.point.features.devices.deviceinstall;

import android.content.Context;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallActivityKt;
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType;
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceLocation;
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

import timber.log.Timber;

public final class SelectPointOrAmarilloAction implements Function0 {
    public final int id;

    public final DeviceInstallDeviceSelectorScreen screen;
    public final Context context;
    public final CoroutineScope scope;

    public final FullscreenDialogPresenter dialogPresenter;

    public SelectPointOrAmarilloAction(DeviceInstallDeviceSelectorScreen deviceInstallDeviceSelectorScreen, Context context, CoroutineScope contextScope, FullscreenDialogPresenter fullscreenDialogPresenter, int i) {
        this.id = i;
        this.screen = deviceInstallDeviceSelectorScreen;
        this.context = context;
        this.scope = contextScope;
        this.dialogPresenter = fullscreenDialogPresenter;
    }

    @Override
    public final Object invoke() {
        ConfigurationType configurationType;
        switch (this.id) {
            case 0:
                Timber.d("Selected Point 2 device");
                DeviceInstallDeviceSelectorScreen deviceInstallDeviceSelectorScreen = this.screen;
                DeviceInstallModel installModel = deviceInstallDeviceSelectorScreen.getInstallModel();
                installModel.getDeviceType().setValue(DeviceType.POINT2);
                DeviceLocation deviceLocation = DeviceLocation.INDOORS;
                installModel = deviceInstallDeviceSelectorScreen.getInstallModel();
                installModel.setDeviceLocation(deviceLocation);
                installModel.setNameEditable(false);
                // Setup is set to FALSE here, whereas the Eureka and water leak choices in
                // SelectDeviceAction set it to TRUE.
                installModel.getSetupComplete().setValue(Boolean.FALSE);
                // The same isAmarilloBleInstallAvailable check decides the route for both Point 2
                // and Amarillo.
                if (installModel.isAmarilloBleInstallAvailable()) {
                    Timber.d("Bluetooth install is available, continue with that");
                    deviceInstallDeviceSelectorScreen.navigateNext();
                } else {
                    Timber.d("Bluetooth install not available, run Wi-Fi install");
                    configurationType = installModel.getConfigurationType();
                    Context context = this.context;
                    // The fourth argument is false for Point 2 and true for Amarillo; the fifth is
                    // false in both branches.
                    InstallActivityKt.startInstallActivity(context, configurationType, installModel.currentDeviceType(), false, false);
                    // The dismissal is posted to the main looper with a 200 ms delay instead of
                    // running at once, so it happens on the main thread after this handler has
                    // returned. Nothing removes the callback, so it runs even if the screen is
                    // gone by then.
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(this.dialogPresenter::dismiss, 200);
                }
                return Unit.INSTANCE;
            default:
                Timber.d("Selected Amarillo device");
                DeviceInstallDeviceSelectorScreen selectorScreen = this.screen;
                DeviceInstallModel amarilloInstallModel = selectorScreen.getInstallModel();
                amarilloInstallModel.getDeviceType().setValue(DeviceType.AMARILLO);
                // Amarillo clears the location to null and lets the user edit the name, whereas
                // Point 2 sets INDOORS and locks the name.
                amarilloInstallModel.setDeviceLocation(null);
                amarilloInstallModel.setNameEditable(true);
                amarilloInstallModel.getSetupComplete().setValue(Boolean.FALSE);
                if (amarilloInstallModel.isAmarilloBleInstallAvailable()) {
                    Timber.d("Bluetooth install is available, continue with that");
                    selectorScreen.navigateNext();
                } else {
                    Timber.d("Bluetooth install not available, run Wi-Fi install");
                    configurationType = amarilloInstallModel.getConfigurationType();
                    Context amarilloContext = this.context;
                    InstallActivityKt.startInstallActivity(amarilloContext, configurationType, amarilloInstallModel.currentDeviceType(), true, false);
                    // Same delayed main-thread dismiss as in the Point 2 branch.
                    new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(this.dialogPresenter::dismiss, 200);
                }
                return Unit.INSTANCE;
        }
    }
}
