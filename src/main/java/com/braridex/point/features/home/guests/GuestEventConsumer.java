/*
 * RxJava Consumer that passes each value it receives directly to a Kotlin Function1, so a Kotlin
 * lambda can serve as a subscriber callback.
 */
package com.braridex.point.features.home.guests;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class GuestEventConsumer implements Consumer {
    public final Function1 callback;
    /**
     * Every variant, 0 through 7 and the default, does the same thing: it invokes the callback
     * with the received value. The number therefore does not change behaviour.
     */
    public final int variant;

    public GuestEventConsumer(int variant, Function1 function1) {
        this.variant = variant;
        this.callback = function1;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                // The callback's return value is dropped, and any exception it throws propagates
                // out of accept to the RxJava caller.
                this.callback.invoke(obj);
                return;
            case 1:
                this.callback.invoke(obj);
                return;
            case 2:
                this.callback.invoke(obj);
                return;
            case 3:
                this.callback.invoke(obj);
                return;
            case 4:
                this.callback.invoke(obj);
                return;
            case 5:
                this.callback.invoke(obj);
                return;
            case 6:
                this.callback.invoke(obj);
                return;
            case 7:
                this.callback.invoke(obj);
                return;
            default:
                this.callback.invoke(obj);
                return;
        }
    }
}
