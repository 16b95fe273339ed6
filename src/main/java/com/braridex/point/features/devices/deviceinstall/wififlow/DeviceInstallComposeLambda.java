/*
 * Compose content lambda that draws one of two install steps, chosen by the arity. A value of 0
 * passes a Context and an InstallConnectToPointFragment to InstallConnectToPointContent. Any other
 * value passes an RxBus and a DeviceLocation to WhereToMountContent. Both calls receive the
 * Composer from the first invoke argument and flags derived from 1.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceLocation;
import com.braridex.point.rxkotlin.RxBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeviceInstallComposeLambda
implements Function2 {
    public final int arity;
    /**
     * Holds a Context when arity is 0 and an RxBus otherwise. A mismatch fails at the cast during
     * invoke.
     */
    public final Object dependency;
    /**
     * Holds an InstallConnectToPointFragment when arity is 0 and a DeviceLocation otherwise.
     */
    public final Object value;

    /**
     * The first object becomes the dependency and the last object becomes the value. Swapping them
     * breaks the casts in invoke.
     */
    public DeviceInstallComposeLambda(Object object, int changed, int n, Object object2) {
        this.arity = n;
        this.dependency = object;
        this.value = object2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.arity;
        Composer composer = (Composer)object;
        switch (n) {
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                InstallWhereToMountAmarilloFragmentKt.WhereToMountContent((RxBus)this.dependency, (DeviceLocation)this.value, composer, flags);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        InstallConnectToPointFragmentKt.InstallConnectToPointContent((Context)this.dependency, (InstallConnectToPointFragment)this.value, composer, flags);
        return Unit.INSTANCE;
    }
}
