/*
 * Kotlin no-argument lambda that publishes a completion event for the where-to-mount step. A value
 * of 0 sends an Amarillo completion event with INDOORS, and a value of 1 sends one with OUTDOORS.
 * Any other value sends the plain InstallWhereToMountCompleteEvent. Each call builds a new event
 * and pushes it through the static RxBus.subject, so every subscriber of that subject receives it.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow;

import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallWhereToMountAmarilloCompleteEvent;
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallWhereToMountCompleteEvent;
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceLocation;
import com.braridex.point.rxkotlin.RxBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InstallWhereToMountEventPublisher
implements Function0 {
    public final RxBus $receiver;
    public final int arity;

    public InstallWhereToMountEventPublisher(RxBus rxBus, int n) {
        this.arity = n;
        this.$receiver = rxBus;
    }

    @Override
    public final Object invoke() {
        int n = this.arity;
        switch (n) {
            default: {
                // The plain completion event carries no location, unlike the two Amarillo
                // branches.
                InstallWhereToMountCompleteEvent event = new InstallWhereToMountCompleteEvent();
                RxBus.subject.onNext(event);
                return Unit.INSTANCE;
            }
            case 1: {
                InstallWhereToMountAmarilloCompleteEvent event = new InstallWhereToMountAmarilloCompleteEvent(DeviceLocation.OUTDOORS);
                RxBus.subject.onNext(event);
                return Unit.INSTANCE;
            }
            case 0: 
        }
        // Case 0 leaves the switch and reaches this point. It is the only path that reports
        // INDOORS.
        InstallWhereToMountAmarilloCompleteEvent event = new InstallWhereToMountAmarilloCompleteEvent(DeviceLocation.INDOORS);
        RxBus.subject.onNext(event);
        return Unit.INSTANCE;
    }
}
