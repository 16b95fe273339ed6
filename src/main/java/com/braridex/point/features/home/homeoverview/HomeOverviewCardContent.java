/*
 * Holds two draw callbacks for the home overview in one Function2, chosen by index. Index 0 treats
 * first and second as lists and passes them to HomeUnmonitoredHeaderKt.e. Any other index treats
 * first as a NotificationsNotEnabled state and second as a Function0, and draws HomeWarningCard.
 */
package com.braridex.point.features.home.homeoverview;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class HomeOverviewCardContent implements Function2
{
    public final int index;
    public final Object first;
    public final Object second;

    public HomeOverviewCardContent(Object first, int changed, int id, Object second)
    {
        index = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p0, Object p1)
    {
        // The casts follow index, so an instance built with index 0 but non-list values throws
        // ClassCastException on invoke.
        switch(index)
        {
            case 0 ->
            {
                ((Number)p1).intValue();
                int production_changes = RecomposeScopeImplKt.updateChangedFlags(1);

                HomeUnmonitoredHeaderKt.e((List)first, (List)(second), (Composer)p0, production_changes);
            }
            default ->
            {
                ((Number)p1).intValue();
                int production_changed = RecomposeScopeImplKt.updateChangedFlags(1);

                HomeWarningInfoCardKt.HomeWarningCard((HomeWarningInfoState.NotificationsNotEnabled)first, (Function0)(second), (Composer)p0, production_changed);
            }
        }

        return Unit.INSTANCE;
    }
}
