/*
 * Replays DisturbanceMonitoringCard with the home, list, provider, text, two flags, handler,
 * action and three callbacks captured at construction, when Compose invokes it with a Composer and
 * an Integer. There is no variant, so each invoke makes one fixed call.
 */
package com.braridex.point.features.home.homeoverview.disturbancemonitoring;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.home.GuardAssistProvider;
import com.braridex.point.datamodels.home.Home;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DisturbanceMonitoringCardLambda implements Function2 {
    public final Home home;
    public final List list;
    public final GuardAssistProvider provider;
    public final String text;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Function3 handler;
    public final Function1 firstCallback;
    public final Function0 action;
    public final Function1 secondCallback;
    public final Function1 thirdCallback;

    /**
     * Parameters are stored under their own names; handler is the only Function3 and action the
     * only Function0, while the three Function1 values are told apart only by position.
     */
    public DisturbanceMonitoringCardLambda(Home home, List list, GuardAssistProvider provider, String text, boolean firstFlag, boolean secondFlag, Function3 handler, Function1 firstCallback,
            Function0 action, Function1 secondCallback, Function1 thirdCallback, int i) {
        this.home = home;
        this.list = list;
        this.provider = provider;
        this.text = text;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.handler = handler;
        this.firstCallback = firstCallback;
        this.action = action;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Flags come from the constant 1, so only bit 0 reaches updateChangedFlags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        Home home = this.home;
        List list = this.list;
        Function1 function1 = this.secondCallback;
        Function1 function12 = this.thirdCallback;
        // firstFlag is passed before secondFlag; both are booleans, so swapping them would still
        // compile.
        DisturbanceMonitoringCardKt.DisturbanceMonitoringCard(home, list, this.provider, this.text, this.firstFlag, this.secondFlag, this.handler, this.firstCallback, this.action, function1, function12, (Composer) obj, changed);
        return Unit.INSTANCE;
    }
}
