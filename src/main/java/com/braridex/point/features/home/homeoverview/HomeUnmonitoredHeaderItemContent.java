/*
 * Holds one of two draw calls in a Function2, with kind set by the constructor that was used. The
 * list constructor sets kind 0 and keeps the items and changed flags, and invoke passes that list
 * to HomeUnmonitoredHeaderKt.f. The Integer constructor sets kind 1, and invoke passes the message
 * and stored flags to OrganizationDeleteDetailsScreenKt.b.
 */
package com.braridex.point.features.home.homeoverview;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.organization.OrganizationDeleteDetailsScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeUnmonitoredHeaderItemContent implements Function2
{
    public final int kind;
    public final Object value;
    /**
     * Its meaning depends on kind: for kind 0 it is merged into the changed flags, and for kind 1
     * it goes to b as an ordinary argument.
     */
    public final int flags;

    public HomeUnmonitoredHeaderItemContent(int changed, List items)
    {
        kind = 0;
        value = items;
        flags = changed;
    }

    public HomeUnmonitoredHeaderItemContent(Integer message, int changed, int i)
    {
        kind = 1;
        value = message;
        flags = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1)
    {
        switch (kind)
        {
            case 0 ->
            {
                ((Number)p1).intValue();
                // The low bit is set first, so flags 4 becomes 5 before updateChangedFlags.
                int production_changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);

                HomeUnmonitoredHeaderKt.f((List)value, (Composer)p0, production_changed);
            }
            default ->
            {
                ((Number)p1).intValue();
                int production_changed = RecomposeScopeImplKt.updateChangedFlags(1);

                OrganizationDeleteDetailsScreenKt.b((Integer)value, flags, (Composer) p0, production_changed);
            }
        }

        return Unit.INSTANCE;
    }
}
