/*
 * Click handler for the device selector that records the chosen device in the shared install model
 * and then moves the flow on. Id 0 picks a Eureka device: it sets the type, an indoor location and
 * a non-editable name, marks setup complete, and asks the screen to go to the next step. Any other
 * id picks a water leak detector. After the same model updates, it looks up the devices in the
 * model's home and opens the QR scanner screen only when a Point 2 or Amarillo device is present.
 * Otherwise it raises the no-gateway alert through the screen's alert state.
 */
package com.braridex.point.features.devices.deviceinstall;

import com.braridex.point.datamodels.home.Home;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.features.devices.deviceinstall.screens.DeviceInstallWldQrCodeScannerScreen;
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceLocation;
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType;
import com.braridex.point.managers.device.Device;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class SelectDeviceAction implements Function0 {
    public final int id;

    public final DeviceInstallDeviceSelectorScreen screen;

    public SelectDeviceAction(DeviceInstallDeviceSelectorScreen deviceInstallDeviceSelectorScreen, int i) {
        this.id = i;
        this.screen = deviceInstallDeviceSelectorScreen;
    }

    @Override
    public final Object invoke() {
        List list;
        boolean isGateway;
        switch (this.id) {
            case 0:
                Timber.d("Selected Eureka device");
                DeviceInstallDeviceSelectorScreen deviceInstallDeviceSelectorScreen = this.screen;
                DeviceInstallModel installModel = deviceInstallDeviceSelectorScreen.getInstallModel();
                // All model fields are set before navigateNext runs, so whatever the next step
                // reads already reflects this choice.
                installModel.getDeviceType().setValue(DeviceType.EUREKA);
                DeviceLocation deviceLocation = DeviceLocation.INDOORS;
                installModel = deviceInstallDeviceSelectorScreen.getInstallModel();
                installModel.setDeviceLocation(deviceLocation);
                installModel.setNameEditable(false);
                installModel.getSetupComplete().setValue(Boolean.TRUE);
                deviceInstallDeviceSelectorScreen.navigateNext();
                return Unit.INSTANCE;
            default:
                Timber.d("Selected water leak device");
                DeviceInstallDeviceSelectorScreen selectorScreen = this.screen;
                DeviceInstallModel waterLeakInstallModel = selectorScreen.getInstallModel();
                waterLeakInstallModel.getDeviceType().setValue(DeviceType.WATER_LEAK);
                DeviceLocation indoors = DeviceLocation.INDOORS;
                waterLeakInstallModel = selectorScreen.getInstallModel();
                waterLeakInstallModel.setDeviceLocation(indoors);
                waterLeakInstallModel.setNameEditable(false);
                waterLeakInstallModel.getSetupComplete().setValue(Boolean.TRUE);
                // With no home in the model, the water leak branch ends here: the model has been
                // updated, but no screen or alert is shown.
                Home home = waterLeakInstallModel.getHome();
                if (home != null) {
                    // Devices are grouped by home id; a home with no entry gives null, which is
                    // handled like an empty list and leads to the alert.
                    list = (List) selectorScreen.getDevices().getDevicesByHome().get(home.getHomeId());
                    // A water leak detector needs an installed gateway device in the same home
                    Device gateway = null;
                    if (list != null) {
                        Iterator devices = list.iterator();
                        while (true) {
                            if (!devices.hasNext()) {
                                break;
                            }
                            Object next = devices.next();
                            DeviceType deviceType = ((Device) next).getDeviceType();
                            // A gateway is any device of type AMARILLO or POINT2, and the loop
                            // stops at the first match; for a list [EUREKA, POINT2, AMARILLO], the
                            // POINT2 device is taken.
                            if (deviceType != DeviceType.AMARILLO && deviceType != DeviceType.POINT2) {
                                isGateway = false;
                            } else {
                                isGateway = true;
                            }
                            if (isGateway) {
                                gateway = (Device) next;
                                break;
                            }
                        }
                    }
                    if (gateway != null) {
                        NavigationStack navigationStack = selectorScreen.getNavigationStack();
                        // The scanner screen receives the same navigation stack, the home and the
                        // install model, so it continues with the state set above.
                        navigationStack.push(new DeviceInstallWldQrCodeScannerScreen(navigationStack, home, waterLeakInstallModel));
                    } else {
                        // Setting the alert state instead of navigating leaves the selector in
                        // place and shows the noGatewayInstalledForWld alert.
                        selectorScreen.getAlertState().setValue(DeviceInstallSelectorDialog.noGatewayInstalledForWld.INSTANCE);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
