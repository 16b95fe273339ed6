/*
 * Passes a device response to one of three static update methods on ViolettaDevice, chosen by the
 * int fixed at construction. Selector 0 updates cellular status, 1 updates cellular info, and any
 * other value updates device info. The argument is cast to AppPoint.Response, so any other type
 * throws ClassCastException. The update method's return value is handed back unchanged.
 */
package com.braridex.violetta;

import com.braridex.app_point.AppPoint;

import kotlin.jvm.functions.Function1;

public final class ViolettaDeviceResponseHandler implements Function1 {
    public final int classId;
    public final ViolettaDevice device;

    public ViolettaDeviceResponseHandler(ViolettaDevice violettaDevice, int i) {
        this.classId = i;
        this.device = violettaDevice;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                return ViolettaDevice.updateCellularStatus(this.device, (AppPoint.Response) obj);
            case 1:
                return ViolettaDevice.updateCellularInfo(this.device, (AppPoint.Response) obj);
            default:
                return ViolettaDevice.updateDeviceInfo(this.device, (AppPoint.Response) obj);
        }
    }
}
