/*
 * Captures the arguments of the unmonitored home header so that Compose can draw it again as a
 * Function2. invoke passes the title, items, expanded state store and the alert and warning lists
 * to HomeUnmonitoredHeaderKt.HomeUnmonitoredHeader with the Composer it receives.
 */
package com.braridex.point.features.home.homeoverview;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeUnmonitoredHeaderContent implements Function2
{
    public final String title;
    public final List items;
    public final HomeUnmonitoredHeaderExpandedStateStore expandedStateStore;
    /**
     * alerts and warnings are held as Object but filled from List parameters, so the casts back to
     * List in invoke hold for any instance made by this constructor.
     */
    public final Object alerts;
    public final Object warnings;

    public HomeUnmonitoredHeaderContent(String title, List items, HomeUnmonitoredHeaderExpandedStateStore expandedStateStore, List alerts, List warnings, int changed)
    {
        this.title = title;
        this.items = items;
        this.expandedStateStore = expandedStateStore;
        this.alerts = alerts;
        this.warnings = warnings;
    }

    @Override
    public final Object invoke(Object p0, Object p1)
    {
        ((Number)p1).intValue();
        int ths = RecomposeScopeImplKt.updateChangedFlags(1);

        HomeUnmonitoredHeaderKt.HomeUnmonitoredHeader(title, items, expandedStateStore, (List)alerts, (List)warnings, (Composer)p0, ths);
        return Unit.INSTANCE;
    }
}
