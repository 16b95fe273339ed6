/*
 * Replays DisturbanceMonitoringCardDetails with the details state, response service, provider,
 * text, flag, device, handler, calendar and three callbacks captured at construction, whenever
 * Compose invokes it with a Composer and an Integer. Each invoke makes the same call, with no
 * variant to choose between paths.
 */
package com.braridex.point.features.home.homeoverview.disturbancemonitoring;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.home.GuardAssistProvider;
import com.braridex.point.datamodels.home.ResponseService;
import com.braridex.point.managers.device.Device;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DisturbanceMonitoringCardDetailsLambda implements Function2 {
    public final DisturbanceMonitoringDetailsState state;
    public final ResponseService responseService;
    public final GuardAssistProvider provider;
    public final String text;
    public final boolean flag;
    public final Device device;
    public final Function3 handler;
    public final Function1 firstCallback;
    public final Calendar calendar;
    public final Function1 secondCallback;
    public final Function1 thirdCallback;

    /**
     * Every argument is stored under its own name; only the Calendar reference is kept, so changes
     * made to that Calendar object before invoke are visible in the replay.
     */
    public DisturbanceMonitoringCardDetailsLambda(DisturbanceMonitoringDetailsState state, ResponseService responseService, GuardAssistProvider provider, String text, boolean flag,
            Device device, Function3 handler, Function1 firstCallback, Calendar calendar, Function1 secondCallback, Function1 thirdCallback, int i) {
        this.state = state;
        this.responseService = responseService;
        this.provider = provider;
        this.text = text;
        this.flag = flag;
        this.device = device;
        this.handler = handler;
        this.firstCallback = firstCallback;
        this.calendar = calendar;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Flags come from the constant 1, so only bit 0 is set and no argument is passed as known
        // changed or unchanged.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        DisturbanceMonitoringDetailsState disturbanceMonitoringDetailsState = this.state;
        Calendar calendar = this.calendar;
        Function1 function1 = this.secondCallback;
        Function1 function12 = this.thirdCallback;
        // calendar sits between firstCallback and secondCallback in this call, not beside device,
        // and the three Function1 fields share a type, so their order must follow the
        // constructor's.
        DisturbanceMonitoringCardDetailsKt.DisturbanceMonitoringCardDetails(disturbanceMonitoringDetailsState, this.responseService, this.provider, this.text, this.flag, this.device, this.handler, this.firstCallback, calendar, function1, function12, (Composer) obj, changed);
        return Unit.INSTANCE;
    }
}
