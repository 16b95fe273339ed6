/*
 * Restart lambdas for two composables, chosen by classId, holding three untyped values that are
 * cast at invoke time. With 0 it calls IntegrationTypeSection with an IntegrationType and two
 * MutableState values, using updateChangedFlags(391). With any other value it calls
 * IntegrationLinkRow with two strings and a Function0, using updateChangedFlags(1).
 */
package com.braridex.point.features.settings.integrations;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.datamodels.integrations.IntegrationType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IntegrationsSectionRecomposer implements Function2 {
    public final int classId;
    public final Object $type;
    public final Object $selectionState$delegate;
    public final Object $containerColor$delegate;

    public IntegrationsSectionRecomposer(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.classId = i2;
        this.$type = obj;
        this.$selectionState$delegate = obj2;
        this.$containerColor$delegate = obj3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The casts run on every call, so a value of the wrong type for the chosen classId shows
        // up only as a ClassCastException during recomposition.
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                int a = RecomposeScopeImplKt.updateChangedFlags(391);
                IntegrationsScreenKt.IntegrationTypeSection((IntegrationType) this.$type, (MutableState) this.$selectionState$delegate, (MutableState) this.$containerColor$delegate, composer, a);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int a2 = RecomposeScopeImplKt.updateChangedFlags(1);
                IntegrationsScreenKt.IntegrationLinkRow((String) this.$type, (String) this.$selectionState$delegate, (Function0) this.$containerColor$delegate, composer2, a2);
                return Unit.INSTANCE;
        }
    }
}
