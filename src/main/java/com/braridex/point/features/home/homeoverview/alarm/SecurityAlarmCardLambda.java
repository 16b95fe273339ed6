/*
 * Replays SecurityAlarmCard with the home, alarm, three lists, two flags and five callbacks it
 * captured, when Compose invokes it with a Composer and an Integer. There is no variant, so every
 * invoke makes the same call.
 */
package com.braridex.point.features.home.homeoverview.alarm;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.home.Alarm;
import com.braridex.point.datamodels.home.Home;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SecurityAlarmCardLambda implements Function2 {
    public final Home home;
    public final List firstList;
    public final List secondList;
    public final Alarm alarm;
    public final List thirdList;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Function1 callback;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;

    /**
     * Parameters are stored one to one under their own names, and invoke forwards them in
     * constructor order.
     */
    public SecurityAlarmCardLambda(Home home, List firstList, List secondList, Alarm alarm, List thirdList, boolean firstFlag, boolean secondFlag, Function1 callback, Function0 firstAction, Function0 secondAction,
            Function0 thirdAction, Function0 fourthAction, int i) {
        this.home = home;
        this.firstList = firstList;
        this.secondList = secondList;
        this.alarm = alarm;
        this.thirdList = thirdList;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.callback = callback;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Flags come from the constant 1, whose only set bit is bit 0, so no changed-state bits
        // from the original call reach the replay.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        List list = this.firstList;
        List list2 = this.thirdList;
        // firstFlag precedes secondFlag and callback precedes the four actions; because same-typed
        // fields could be swapped and still compile, the order here must match SecurityAlarmCard's
        // parameters.
        SecurityAlarmCardKt.SecurityAlarmCard(this.home, list, this.secondList, this.alarm, list2, this.firstFlag, this.secondFlag, this.callback, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, (Composer) obj, changed);
        return Unit.INSTANCE;
    }
}
