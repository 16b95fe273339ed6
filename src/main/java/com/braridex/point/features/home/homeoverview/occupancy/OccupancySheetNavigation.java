/*
 * Backs two occupancy sheet actions. One passes a ContextScope and a block built from the sheet to
 * BuildersKt.c; the other opens OccupancyCapacityActivity for the sheet's home.
 */
package com.braridex.point.features.home.homeoverview.occupancy;

import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class OccupancySheetNavigation implements Function0 {
    public final int variant;
    /**
     * A ContextScope for variant 0 and an Android Context for any other variant; invoke casts by
     * variant, so the wrong kind throws ClassCastException.
     */
    public final Object context;
    public final OccupancySheet sheet;

    public OccupancySheetNavigation(Object context, OccupancySheet sheet, int variant) {
        this.variant = variant;
        this.context = context;
        this.sheet = sheet;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                BuildersKt.c(
                    (ContextScope) this.context,
                    null,
                    null,
                    new OccupancySheet$Content$1$1$2$1$1$1(this.sheet, null),
                    3);
                return Unit.INSTANCE;
            default:
                Context context = (Context) this.context;
                Intent intent = new Intent(context, OccupancyCapacityActivity.class);
                // The home id travels as the HOME_ID extra of the intent, so the started activity
                // receives it under that key.
                intent.putExtra("HOME_ID", this.sheet.homeId);
                context.startActivity(intent);
                return Unit.INSTANCE;
        }
    }
}
