/*
 * Replays the SecurityAlarmCardDetail composable with the alarm, three lists, flag and callbacks
 * captured at construction, when Compose calls it with a Composer and an Integer. Both variant
 * branches make the identical call, so the result does not depend on variant.
 */
package com.braridex.point.features.home.homeoverview.alarm;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.home.Alarm;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SecurityAlarmCardDetailLambda implements Function2 {
    public final int variant;
    public final Alarm alarm;
    public final List firstList;
    public final List secondList;
    public final List thirdList;
    public final boolean flag;
    public final Function1 callback;
    public final Function0 firstAction;
    public final Function0 secondAction;

    /**
     * Each argument is kept as given; list, list2 and list3 become firstList, secondList and
     * thirdList in that order, and invoke passes them on in the same order.
     */
    public SecurityAlarmCardDetailLambda(Alarm alarm, List list, List list2, List list3, boolean z, Function1 function1, Function0 function0, Function0 function02, int i, int i2) {
        this.variant = i2;
        this.alarm = alarm;
        this.firstList = list;
        this.secondList = list2;
        this.thirdList = list3;
        this.flag = z;
        this.callback = function1;
        this.firstAction = function0;
        this.secondAction = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj2 is unboxed only as a type check: a null throws NullPointerException and a
        // non-Integer throws ClassCastException, while its value is dropped.
        switch (this.variant) {
            case 0:
                ((Integer) obj2).intValue();
                // The flags are derived from the constant 1, whose only set bit is bit 0, so the
                // replayed call gets no changed-state bits for any captured argument.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                List list = this.firstList;
                List list2 = this.thirdList;
                SecurityAlarmCardDetailKt.SecurityAlarmCardDetail(this.alarm, list, this.secondList, list2, this.flag, this.callback, this.firstAction, this.secondAction, (Composer) obj, changed);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                List list3 = this.firstList;
                List list4 = this.thirdList;
                SecurityAlarmCardDetailKt.SecurityAlarmCardDetail(this.alarm, list3, this.secondList, list4, this.flag, this.callback, this.firstAction, this.secondAction, (Composer) obj, changed2);
                return Unit.INSTANCE;
        }
    }
}
