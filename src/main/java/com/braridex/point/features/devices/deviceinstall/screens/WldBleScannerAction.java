package com.braridex.point.features.devices.deviceinstall.screens;

import com.braridex.point.managers.BleScanState;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Action on the WLD BLE scanner screen; classId 0 moves to mounting location, and any other value
 * resets part of the scan state.
 */
public final class WldBleScannerAction implements Function0 {
    public final int classId;
    public final DeviceInstallWldBleScannerScreen $screen$inlined;

    public WldBleScannerAction(final DeviceInstallWldBleScannerScreen screen$inlined, final int classId) {
        this.classId = classId;
        this.$screen$inlined = screen$inlined;
    }

    @Override
    public final Object invoke() {
        final int classId = this.classId;
        final DeviceInstallWldBleScannerScreen $screen$inlined = this.$screen$inlined;
        switch (classId) {
            case 0: {
                $screen$inlined.navigationStack.push(new DeviceInstallWldMountingLocationScreen($screen$inlined.navigationStack, $screen$inlined.home, $screen$inlined.installModel));
                return Unit.INSTANCE;
            }
            default: {
                final MutableStateFlow state = $screen$inlined.bleViewModel.state;
                // Retry until the scan state is replaced without a concurrent update in between
                while (true) {
                    final Object value = state.getValue();
                    final BleScanState bleScanState = (BleScanState)value;
                    // The copy sets the first and last flags to false, clears the list and keeps
                    // the other fields; mask 31 keeps the values at the positions where null was
                    // passed.
                    if (state.compareAndSet(value, BleScanState.copy$default(bleScanState, false, null, null, false, false, EmptyList.INSTANCE, 31))) {
                        break;
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
