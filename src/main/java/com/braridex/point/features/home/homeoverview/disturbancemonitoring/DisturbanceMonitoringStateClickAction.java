/*
 * Passes the captured details state to the captured Function1 each time it is invoked, so one
 * state value stays bound to that callback. Both variant branches make the identical call and
 * return Unit, discarding whatever action returns.
 */
package com.braridex.point.features.home.homeoverview.disturbancemonitoring;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DisturbanceMonitoringStateClickAction implements Function0 {
    public final int variant;
    public final Function1 action;
    public final DisturbanceMonitoringDetailsState state;

    public DisturbanceMonitoringStateClickAction(Function1 function1, DisturbanceMonitoringDetailsState disturbanceMonitoringDetailsState, int i) {
        this.variant = i;
        this.action = function1;
        this.state = disturbanceMonitoringDetailsState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.action.invoke(this.state);
                return Unit.INSTANCE;
            default:
                this.action.invoke(this.state);
                return Unit.INSTANCE;
        }
    }
}
