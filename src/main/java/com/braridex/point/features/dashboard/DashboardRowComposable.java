/*
 * Packs the arguments for one of three row composables into shared generic fields; on invoke it
 * casts them back and draws the row chosen by mode. Each constructor fixes its own mode. Mode 0
 * draws DashboardHomeDevicesListRow for a Home and a list, mode 1 draws HomeDetailNavigationCard
 * from a Painter, a title and a content lambda, and mode 2 calls drawRuleRow on a
 * ScheduledAlarmRuleItem. Because one field holds different types per mode, its meaning depends on
 * which constructor created the instance.
 */
package com.braridex.point.features.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.graphics.painter.Painter;

import com.braridex.point.datamodels.home.Home;
import com.braridex.point.features.home.homeoverview.HomeDetailNavigationCardKt;
import com.braridex.point.features.home.scheduledalarm.ScheduledAlarmRuleItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DashboardRowComposable implements Function2 {
    public final int mode;
    /**
     * Holds a Home in mode 0, a Painter in mode 1 and a ScheduledAlarmRuleItem in mode 2.
     */
    public final Object first;
    public final Object second;
    public final boolean flag;
    /**
     * Holds a Function0 in modes 0 and 1 but a String in mode 2.
     */
    public final Object callback;
    /**
     * Holds the row details type in mode 0, a ComposableLambdaImpl in mode 1 and a String in mode
     * 2.
     */
    public final Object third;
    /**
     * In modes 0 and 1 it is turned into flags; in mode 2 it is passed to drawRuleRow as a plain
     * first argument.
     */
    public final int changed;

    public DashboardRowComposable(Painter painter, String str, boolean flag, Function0 function0, ComposableLambdaImpl composableLambdaImpl, int i) {
        this.mode = 1;
        this.first = painter;
        this.second = str;
        this.flag = flag;
        this.callback = function0;
        this.third = composableLambdaImpl;
        this.changed = i;
    }

    /**
     * Unlike the mode-1 constructor, this one takes the details type before the callback.
     */
    public DashboardRowComposable(Home home, List list, boolean flag, DashboardHomeDevicesListRowDetailsType dashboardHomeDevicesListRowDetailsType, Function0 function0, int i) {
        this.mode = 0;
        this.first = home;
        this.second = list;
        this.flag = flag;
        this.third = dashboardHomeDevicesListRowDetailsType;
        this.callback = function0;
        this.changed = i;
    }

    public DashboardRowComposable(ScheduledAlarmRuleItem scheduledAlarmRuleItem, int i, String second, String third, String callback, boolean flag, int ignored) {
        this.mode = 2;
        this.first = scheduledAlarmRuleItem;
        this.changed = i;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.flag = flag;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedArg) {
        int i = this.changed;
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        Object callback = this.callback;
        Object third = this.third;
        switch (this.mode) {
            case 0:
                Composer rowComposer = (Composer) obj;
                ((Number) changedArg).intValue();
                // For example, changed 2 becomes 2|1 = 3 before updateChangedFlags.
                int rowFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                DashboardHomeDevicesListRowKt.DashboardHomeDevicesListRow((Home) first, (List) second, this.flag, (DashboardHomeDevicesListRowDetailsType) third, (Function0) callback, rowComposer, rowFlags);
                return unit;
            case 1:
                Composer cardComposer = (Composer) obj;
                ((Number) changedArg).intValue();
                int cardFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) third;
                HomeDetailNavigationCardKt.HomeDetailNavigationCard((Painter) first, (String) second, this.flag, (Function0) callback, composableLambdaImpl, cardComposer, cardFlags);
                return unit;
            default:
                Composer ruleComposer = (Composer) obj;
                ((Number) changedArg).intValue();
                // Mode 2 builds its flags from the constant 1, and changed is passed separately as
                // drawRuleRow's first argument.
                int ruleFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ((ScheduledAlarmRuleItem) first).drawRuleRow(this.changed, (String) second, (String) third, (String) callback, this.flag, ruleComposer, ruleFlags);
                return unit;
        }
    }
}
