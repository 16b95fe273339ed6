/*
 * Kotlin no-argument lambda bound to an InstallConnectToPointFragment. A selector of 0 returns
 * whatever the fragment's W() returns, and any other selector opens the Wi-Fi picker and returns
 * Unit.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class ConnectToPointFragmentLambda
implements Function0 {
    public final InstallConnectToPointFragment $receiver;
    public final int arity;

    public ConnectToPointFragmentLambda(InstallConnectToPointFragment installConnectToPointFragment, int n) {
        this.arity = n;
        this.$receiver = installConnectToPointFragment;
    }

    @Override
    public final Object invoke() {
        int n = this.arity;
        InstallConnectToPointFragment object = this.$receiver;
        switch (n) {
            default: {
                object.openWifiPicker();
                return Unit.INSTANCE;
            }
            case 0: 
        }
        KProperty[] properties = InstallConnectToPointFragment.delegatedProperties;
        // Unlike the default branch, this result is W()'s own return value, not Unit.INSTANCE.
        return object.W();
    }
}
