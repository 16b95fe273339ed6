/*
 * Runs one of three click actions from the device-details feature as a Kotlin Function0, chosen by
 * kind over three untyped fields. Kind 0 launches a coroutine in the host scope that saves the
 * night-light dialog through the presenter. Kind 1 opens the sensor chart for the selected
 * interval, or sets the plan-dialog flag when full history is unavailable and a year is chosen.
 * Any other kind starts the mold detail activity with risk level, description and device id as
 * extras.
 */
package com.braridex.point.features.devices.devicedetails;

import android.content.Context;
import android.content.Intent;

import com.braridex.point.datamodels.NoisePreset;
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.managers.FeatureName;
import com.braridex.point.managers.device.Device;
import com.braridex.point.managers.device.MoldRiskLevel;
import com.braridex.point.utils.SensorType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class DeviceDetailsClickAction implements Function0 {
    // Selects which click action this handler performs.
    public final int kind;
    public final Object host;
    public final Object item;
    public final Object target;

    public DeviceDetailsClickAction(int i, Object host, Object item, Object target) {
        this.kind = i;
        this.host = host;
        this.item = item;
        this.target = target;
    }

    /**
     * This constructor builds the chart action: kind is fixed at 1, the sensor type goes in item
     * and the presenter goes in target.
     */
    public DeviceDetailsClickAction(DeviceDetailsScreen screen, FullscreenDialogPresenter presenter, SensorType sensorType) {
        this.kind = 1;
        this.host = screen;
        this.target = presenter;
        this.item = sensorType;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        Object item = this.item;
        Object host = this.host;
        switch (this.kind) {
            case 0:
                BuildersKt.launch((CoroutineScope) host, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ((DeviceNightLightTimeIntervalDialog) item).onSave((FullscreenDialogPresenter) target, continuation));
                return unit;
            case 1:
                DeviceDetailsScreen deviceDetailsScreen = (DeviceDetailsScreen) host;
                // Example: without FULL_SENSOR_DATA_HISTORY, choosing YEAR shows the plan dialog
                // instead of the chart. With the feature, or with any other interval, the chart
                // opens.
                if (!deviceDetailsScreen.getFeatureAvailability().isAvailable(FeatureName.FULL_SENSOR_DATA_HISTORY) && deviceDetailsScreen.getSelectedInterval() == ChartDateInterval.YEAR) {
                    deviceDetailsScreen.getUpdatePlanDialogShown().setValue(Boolean.TRUE);
                } else {
                    // The noise preset is read once here, so the chart gets the value current at
                    // click time.
                    NoisePreset noisePreset = (NoisePreset) deviceDetailsScreen.getNoisePreset().getValue();
                    ChartDateInterval selectedInterval = deviceDetailsScreen.getSelectedInterval();
                    DeviceDetailsChartScreen deviceDetailsChartScreen = new DeviceDetailsChartScreen(deviceDetailsScreen.getDeviceId(), deviceDetailsScreen.getHomeId(), noisePreset, (SensorType) item, selectedInterval);
                    ((FullscreenDialogPresenter) target).show(deviceDetailsChartScreen, null);
                }
                return unit;
            default:
                Intent intent = new Intent((Context) host, DeviceDetailMoldActivity.class);
                // The risk level is sent as its int ordinal rather than the enum, so reordering
                // the MoldRiskLevel constants changes the number sent.
                intent.putExtra("MOLD_DETAIL_RISK_LEVEL", ((MoldRiskLevel) item).ordinal());
                DeviceDetailsScreen detailsScreen = (DeviceDetailsScreen) target;
                Device device = detailsScreen.getDevice();
                // When no device is loaded, the description extra is null.
                intent.putExtra("MOLD_DETAIL_DESCRIPTION", device != null ? device.getDescription() : null);
                intent.putExtra("MOLD_DETAIL_DEVICE_ID", detailsScreen.getDeviceId());
                ((Context) host).startActivity(intent);
                return unit;
        }
    }
}
