/*
 * Calls the pending invites card composable again with a captured id and two counts, packaged as a
 * Function2 of Composer and int. The flags sent are the stored changedFlags with bit 1 set, not
 * the int Compose passes in.
 */
package com.braridex.point.features.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToDosSectionContentComposable implements Function2 {
    public final int secondaryCount;
    public final int changedFlags;
    public final int count;
    public final String id;

    /**
     * Takes count before secondaryCount, matching the card call's order of id, count,
     * secondaryCount.
     */
    public ToDosSectionContentComposable(int count, int secondaryCount, int changedFlags, String id) {
        this.secondaryCount = secondaryCount;
        this.changedFlags = changedFlags;
        this.count = count;
        this.id = id;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        ToDosSectionKt.pendingInvitesCard(this.id, this.count, this.secondaryCount, composer, RecomposeScopeImplKt.a(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
