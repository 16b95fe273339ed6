/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, so each item a stream emits is
 * handed straight to that function. Both switch branches make the same call, so the stored kind
 * does not change what accept does.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class PointConfigurationConsumer implements Consumer {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    public final Function1 function;

    public PointConfigurationConsumer(int i, Function1 function) {
        this.kind = i;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                this.function.invoke(obj);
                return;
            default:
                this.function.invoke(obj);
                return;
        }
    }
}
